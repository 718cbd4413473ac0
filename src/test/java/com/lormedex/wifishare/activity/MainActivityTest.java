/*
 * Robolectric tests of the main screen, started through the Phone rule with the guide already
 * marked seen, except at the start of the first test. They check that the guide opens only on a
 * first start and that the four tabs reuse their fragments and set the banner ad's visibility.
 * They also cover the recreated screen, the double-back exit, the movie tab's reaction to Wi-Fi
 * changes and the routing of scanned codes.
 */
package com.lormedex.wifishare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.fragment.WiFiApFragment;
import com.lormedex.wifishare.ui.activity.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Phone phone = new Phone();
    private MainActivity activity;

    /**
     * Goes through phone.start(), which writes the guide flag false first, so this screen opens no
     * guide.
     */
    private void start() {
        activity = phone.start();
    }

    private Fragment tab(int id) {
        return phone.tab(id);
    }

    /**
     * Returns the first AdView child of the bottom tab root layout, or null when there is none.
     */
    private View banner() {
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.bottom_tab_root_layout);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof AdView) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void guideOpensOnFirstStartOnly() {
        // A plain setup with default preferences, where the show-guide flag reads true, so the
        // navigation guide is started.
        activity = Robolectric.setupActivity(MainActivity.class);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), guide.getComponent().getClassName());
        start(); // the guide seen
        // start() has written the flag false and opened a new screen, and that screen has started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tabsKeepTheirFragmentsAndBannerShowsOnShareAndMovie() {
        start();
        View banner = banner();
        Fragment share = tab(R.id.wifiap_tab_txt);
        // The banner is VISIBLE on the share and movie tabs and INVISIBLE, keeping its space, on
        // the discovery and more tabs.
        assertEquals(View.VISIBLE, banner.getVisibility());
        Fragment movie = tab(R.id.video_tab_txt);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Fragment discovery = tab(R.id.discovery_tab_txt);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Fragment more = tab(R.id.more_tab_txt);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Going back to a tab gives back the same fragment object, and the four tabs account for
        // exactly four fragments.
        assertSame(share, tab(R.id.wifiap_tab_txt));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(discovery, tab(R.id.discovery_tab_txt));
        assertNotSame(movie, more);
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());

        View tabBar = activity.findViewById(R.id.bottom_tab_layout);
        // A layout pass with the tab bar in place leaves the banner as the current tab set it.
        activity.onLayoutChange(tabBar, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(View.INVISIBLE, banner.getVisibility()); // still hidden on discovery
        tab(R.id.video_tab_txt);
        tabBar.setTranslationY(-400); // the keyboard pushes the tab bar up
        activity.onLayoutChange(tabBar, 0, 0, 0, 0, 0, 0, 0, 0);
        // Any upward shift of the tab bar, here -400, hides the banner even on the movie tab; back
        // at 0 the banner returns.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        tabBar.setTranslationY(0);
        activity.onLayoutChange(tabBar, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void recreatedScreenShowsOnlyItsShareTab() {
        start();
        // A second, separate screen is built so that recreate() can be applied to it, and
        // phone.activity points at it so that tab() clicks there.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        phone.activity = screen.get();
        tab(R.id.video_tab_txt);
        phone.activity = screen.recreate().get(); // e.g. turned sideways
        assertTrue(tab(R.id.wifiap_tab_txt) instanceof WiFiApFragment);
        // After recreation only the share tab's WiFiApFragment exists; the movie tab chosen before
        // is not restored.
        assertEquals(1, phone.activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The same back-key event sent again without advancing the clock falls within the
        // two-second window, so the second press finishes the screen.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiChangesReloadTheMovieTab() throws Exception {
        start();
        final View movie = tab(R.id.video_tab_txt).getView();
        phone.wifiAddress(25);
        phone.network(ConnectivityManager.TYPE_WIFI, true); // the movie tab looks for the PC, which doesn't answer here
        // The search for the PC runs off the main thread, so await idles the looper until its
        // result has been posted back.
        Phone.await(() -> movie.findViewById(R.id.layout_no_video).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, movie.findViewById(R.id.no_pc_layout).getVisibility());
        assertEquals(View.VISIBLE, movie.findViewById(R.id.layout_no_video).getVisibility());

        phone.network(ConnectivityManager.TYPE_WIFI, false);
        // network() idles the main looper after its broadcast, so the no-PC layout is already back
        // without waiting.
        assertEquals(View.VISIBLE, movie.findViewById(R.id.no_pc_layout).getVisibility());
    }

    /**
     * Sends the scanner's internal result action, which WifiStateReceiver wraps into an
     * IntentResult, then runs the looper and returns the activity the result opened, or null if
     * none.
     */
    private Intent scan(String contents) {
        activity.sendBroadcast(new Intent("com.google.zxing.client.android.CaptureActivity.internally")
                .putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        Phone.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareCodeJoinsItsNetwork() {
        start();
        // A wifishare link that holds exactly a type and data opens no screen; its data, with %20
        // decoded to a space, is shown as a toast.
        assertNull(scan("http://s.hotspot-app.example/login?type=wifishare&data=hello%20there"));
        assertEquals("hello there", ShadowToast.getTextOfLatestToast());
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        // The SSID and the key are stored in quotes, as WifiConfiguration expects, and the network
        // added is the one last enabled.
        assertEquals("\"dong\"", joined.SSID);
        assertEquals("\"1234567890\"", joined.preSharedKey);
        assertEquals(joined.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void otherCodesShowTheirText() {
        start();
        // Plain text, a wifishare link with an extra parameter, and a link of another type all go
        // to QRCodeActivity, which shows the raw code unchanged.
        String[] codes = {"plain words", "http://s.hotspot-app.example/a?type=wifishare&data=x&more=1",
                "http://s.hotspot-app.example/a?type=other&data=x"};
        for (String code : codes) {
            Intent shown = scan(code);
            assertEquals(QRCodeActivity.class.getName(), shown.getComponent().getClassName());
            QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class, shown).setup().get();
            assertEquals(code, ((TextView) screen.findViewById(R.id.qrcode_result_text)).getText().toString());
        }
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // None of these codes added a Wi-Fi configuration.
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }
}
