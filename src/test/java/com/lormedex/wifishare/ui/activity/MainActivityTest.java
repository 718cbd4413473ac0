/*
 * Robolectric tests that drive the hotspot screen from the splash screen onward. The splash screen
 * leads to the guide. The wifi button opens and closes the hotspot with the typed name and
 * password, and joined devices come from an ARP file. setUp holds AsyncTask work in a paused
 * executor and points ApStateObserver.arpFile at a missing path, so no devices show until a test
 * writes a file. restoreArpFile puts the default path back so later test classes read the real
 * table. click idles the main looper after each tap, so the posted UI updates land before the
 * assertions.
 */
package com.lormedex.wifishare.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.data.ap.ApStateObserver;
import com.lormedex.wifishare.data.ap.ApStateObserverTest;
import com.lormedex.wifishare.service.WifiApService;
import com.lormedex.wifishare.util.WifiApChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // The launch upgrade check stays queued: these tests reach no server.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        // A path that does not exist gives the observer an empty device list; the tests that need
        // devices swap in a written file.
        ApStateObserver.arpFile = "/nonexistent/arp";
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreArpFile() {
        // arpFile is static, so it must be reset here or the last test's temporary file would leak
        // into other classes.
        ApStateObserver.arpFile = "/proc/net/arp";
    }

    private static void click(View view) {
        // performClick runs the listener synchronously, but anything it posts to the main looper
        // only runs on the idle below.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean scanning(MainActivity main) {
        // scanning is private to the radar view, so it is read by reflection; renaming that field
        // breaks these tests at run time, not at compile time.
        return ReflectionHelpers.<Boolean>getField(main.radarView, "scanning");
    }

    private MainActivity mainActivity() {
        // setupActivity runs create, start and resume; on a first start that also starts the guide
        // activity.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The guide intent is discarded so that getNextStartedActivity in the tests sees only the
        // activities their own taps start.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void splashReachesHotspotScreenThatOpensAndClosesTheHotspot() throws Exception {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // The splash screen's first broadcast is the shortcut request, so it must stay ahead of
        // any other broadcast it sends.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WifiApService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.lormedex.wifishare.timer_start_wifiap", service.getAction());
        // One second of looper time is enough for the splash delay to post its finish and the
        // start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(welcome.isFinishing());
        Intent toMain = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // Building from toMain keeps any extras the splash screen put on the intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // First start: the guide opens over the hotspot screen.
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.apNameEdit.setText("Cafe AP");
        main.apPwdEdit.setText("secret123");
        click(main.wifiButton);
        // The checker is a per-application singleton, so the configuration read here is what the
        // button stored.
        WifiConfiguration config = WifiApChecker.getInstance(app).getWifiApConfiguration();
        assertTrue(WifiApChecker.getInstance(app).isWifiApEnabled());
        assertEquals("Cafe AP", config.SSID);
        assertEquals("secret123", config.preSharedKey);
        assertEquals(app.getString(R.string.main_ap_close), main.wifiButton.getText().toString());
        // Name and password fields are locked while the hotspot runs, so a running hotspot's
        // settings cannot be edited.
        assertFalse(main.apNameEdit.isEnabled() || main.apPwdEdit.isEnabled());
        assertEquals(View.VISIBLE, main.apNameNoeditImg.getVisibility());
        assertEquals(View.VISIBLE, main.shareLayout.getVisibility());
        assertTrue(scanning(main));

        // Locked while it runs: the lock icon and the open-hotspot check say why.
        click(main.apNameNoeditImg);
        assertEquals("请先关闭分享的热点再设置", ShadowToast.getTextOfLatestToast());
        click(main.apOpenCheckLayout);
        // Tapping the open-hotspot check while sharing leaves openApEnabled false rather than
        // toggling it.
        assertFalse(main.openApEnabled);

        // Two devices join: the radar stops scanning and the entry lists them.
        ApStateObserver.arpFile = ApStateObserverTest.writeArp();
        // run() is called on the test thread, so the scan happens now; the idle below delivers its
        // result to the screen.
        ApStateObserver.getInstance(app).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Once devices are known the radar switches from scanning to showing them.
        assertFalse(scanning(main));
        click(main.findViewById(R.id.main_show_connected_elements_txt));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), list.getComponent().getClassName());
        // The device list travels as a serializable ArrayList extra under "deviceList"; here it
        // holds the two ARP entries.
        assertEquals(2, ((ArrayList) list.getSerializableExtra("deviceList")).size());

        // Closing reverses every change from opening: button text, editable fields, hidden share
        // layout and an emptied device list.
        click(main.wifiButton);
        assertFalse(WifiApChecker.getInstance(app).isWifiApEnabled());
        assertEquals(app.getString(R.string.main_ap_open), main.wifiButton.getText().toString());
        assertTrue(main.apNameEdit.isEnabled() && main.apPwdEdit.isEnabled());
        assertEquals(View.GONE, main.shareLayout.getVisibility());
        assertEquals(0, main.connectedDevices.size());
    }

    @Test
    public void screenMadeWhileTheHotspotIsUpKeepsItsDevicesOnTheRadar() throws Exception {
        // The hotspot is already up before the screen exists, so the screen must find out about it
        // during its own start.
        WifiApChecker.getInstance(app).openWifiAp("MyAp", "12345678", false);
        ApStateObserver.arpFile = ApStateObserverTest.writeArp();
        MainActivity main = mainActivity();
        // Five seconds of looper time lets the screen's polling read the ARP file at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, main.connectedDevices.size());
        assertEquals(2, (int) ReflectionHelpers.<Integer>getField(main.radarView, "mode")); // drawing devices
    }

    @Test
    public void diceNamesTheHotspotAndSmsSharesNameAndPassword() {
        MainActivity main = mainActivity();
        // A fresh install shows the app_name_suffix string as the default hotspot name.
        assertEquals(app.getString(R.string.app_name_suffix), main.apNameEdit.getText().toString());
        // The dice image replaces the name with a different generated one.
        click(main.findViewById(R.id.ap_name_match_img));
        String name = main.apNameEdit.getText().toString();
        assertNotEquals(app.getString(R.string.app_name_suffix), name);

        click(main.findViewById(R.id.main_share_to_friends_txt));
        assertTrue(main.sharePopup.isShowing());
        // The SMS row sits in the popup's own content view, not in the activity's layout.
        click(main.sharePopup.getContentView().findViewById(R.id.sms_to_friend_layout));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // "smsto:" with no number opens the SMS app without a recipient; the name and password go
        // in the sms_body extra.
        assertEquals("smsto:", sms.getDataString());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.contains(name) && body.contains(app.getString(R.string.pre_pwd)));
        assertFalse(main.sharePopup.isShowing());
    }
}
