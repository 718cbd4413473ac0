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
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.ui.activity.NavigationActivity;
import com.lormedex.wifishare.utils.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).useAsProxy(); // no server answers: the launch upgrade check finds none
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the main screen; returns the screen it opened on top (the guide), or null. */
    private Intent start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Fragment tab(int id) {
        return showTab(activity, id);
    }

    /** Clicks a tab of the main screen; returns the one fragment shown. The fragments' tests use it too. */
    public static Fragment showTab(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        assertTrue(activity.findViewById(id).isSelected());
        return shown;
    }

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
        assertEquals(NavigationActivity.class.getName(), start().getComponent().getClassName());
        SharedUtil.setShowGuide(activity, false);
        assertNull(start());
    }

    @Test
    public void tabsKeepTheirFragmentsAndBannerShowsOnShareAndMovie() {
        start();
        View banner = banner();
        Fragment share = tab(R.id.wifiap_tab_txt);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Fragment movie = tab(R.id.video_tab_txt);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Fragment discovery = tab(R.id.discovery_tab_txt);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Fragment more = tab(R.id.more_tab_txt);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertSame(share, tab(R.id.wifiap_tab_txt));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(discovery, tab(R.id.discovery_tab_txt));
        assertNotSame(movie, more);
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());

        View tabBar = activity.findViewById(R.id.bottom_tab_layout);
        activity.onLayoutChange(tabBar, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(View.INVISIBLE, banner.getVisibility()); // still hidden on discovery
        tab(R.id.video_tab_txt);
        tabBar.setTranslationY(-400); // the keyboard pushes the tab bar up
        activity.onLayoutChange(tabBar, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        tabBar.setTranslationY(0);
        activity.onLayoutChange(tabBar, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    private void setWifi(boolean connected) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    @Test
    public void wifiChangesReloadTheMovieTab() throws Exception {
        start();
        View movie = tab(R.id.video_tab_txt).getView();
        assertEquals(View.VISIBLE, movie.findViewById(R.id.no_pc_layout).getVisibility());

        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 192 | 168 << 8 | 25 << 16 | 7 << 24;
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        setWifi(true); // the movie tab looks for the PC, which doesn't answer here
        for (int i = 0; i < 200 && movie.findViewById(R.id.layout_no_video).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, movie.findViewById(R.id.no_pc_layout).getVisibility());
        assertEquals(View.VISIBLE, movie.findViewById(R.id.layout_no_video).getVisibility());

        setWifi(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, movie.findViewById(R.id.no_pc_layout).getVisibility());
    }

    private Intent scan(String contents) {
        activity.sendBroadcast(new Intent("com.google.zxing.client.android.CaptureActivity.internally")
                .putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareCodeJoinsItsNetwork() {
        start();
        assertNull(scan("http://s.hotspot-app.example/login?type=wifishare&data=hello%20there"));
        assertEquals("hello there", ShadowToast.getTextOfLatestToast());
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"dong\"", joined.SSID);
        assertEquals("\"1234567890\"", joined.preSharedKey);
        assertEquals(joined.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void otherCodesShowTheirText() {
        start();
        String[] codes = {"plain words", "http://s.hotspot-app.example/a?type=wifishare&data=x&more=1",
                "http://s.hotspot-app.example/a?type=other&data=x"};
        for (String code : codes) {
            Intent shown = scan(code);
            assertEquals(QRCodeActivity.class.getName(), shown.getComponent().getClassName());
            QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class, shown).setup().get();
            assertEquals(code, ((TextView) screen.findViewById(R.id.qrcode_result_text)).getText().toString());
        }
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }
}
