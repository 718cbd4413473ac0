/*
 * Robolectric tests for the hotspot settings screen: a daily close time and a traffic limit, each
 * checked when set and then carried out by WifiApService. The setUp method sets the clock to
 * 12:00:30 and opens the hotspot, so close times are measured from that moment. The screen saves
 * into ApSettings, which the service reads; the tests move time with the looper and traffic with
 * ShadowTrafficStats.
 */
package com.lormedex.wifishare.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.service.WifiApService;
import com.lormedex.wifishare.util.ApSettings;
import com.lormedex.wifishare.util.WifiApChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.Date;
import java.util.GregorianCalendar;

/** The app's classes are instrumented so that their System.currentTimeMillis() reads Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lormedex.wifishare")
public class SettingApActivityTest {

    private Application app;

    @Before
    public void openHotspotAt12h00m30s() {
        app = RuntimeEnvironment.getApplication();
        // Every close-time case below is worked out from this 12:00:30 starting time.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2017, 2, 1, 12, 0, 30).getTimeInMillis());
        WifiApChecker.getInstance(app).openWifiAp("MyAp", "12345678", false);
        // Idling delivers the hotspot-opened work before any screen is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Picks hour:minute in the screen's picker and taps set. */
    private static void setCloseTime(SettingApActivity activity, int hour, int minute) {
        TimePicker picker = activity.findViewById(R.id.setting_time_picker);
        // These setters are deprecated in later APIs but still move the picker in this screen.
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        activity.findViewById(R.id.setting_time_btn).performClick();
    }

    private static String text(SettingApActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void closeTimeIsCheckedThenTheServiceClosesTheHotspotAtIt() {
        ActivityController<SettingApActivity> controller = Robolectric.buildActivity(SettingApActivity.class).setup();
        SettingApActivity activity = controller.get();
        activity.findViewById(R.id.setting_check_time).performClick();
        // 12:01 is only thirty seconds after 12:00:30, and it is refused: a toast, and the saved
        // close time stays 0.
        setCloseTime(activity, 12, 1);
        assertEquals(app.getString(R.string.setting_time_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApSettings.getCloseTime(app));
        // 10:00 is earlier than 12:00:30, so it is saved for the next day; comparing seconds
        // ignores any milliseconds in the stored value.
        setCloseTime(activity, 10, 0);
        assertEquals(new GregorianCalendar(2017, 2, 2, 10, 0).getTimeInMillis() / 1000, ApSettings.getCloseTime(app) / 1000);
        // From 12:00:30 to 10:00 the next day is 21 h 59 min 30 s, and the text drops the seconds.
        assertEquals("Closes in 21 h 59 min", text(activity, R.id.setting_time_text));

        setCloseTime(activity, 12, 5);
        // From 12:00:30 to 12:05 is 4 min 30 s, which shows as 4 min.
        assertEquals("Closes in 4 min", text(activity, R.id.setting_time_text));
        // Saving a time starts WifiApService; the test runs that intent itself because Robolectric
        // does not start services.
        Intent command = shadowOf(app).getNextStartedService();
        Robolectric.buildService(WifiApService.class, command).create().startCommand(0, 1);
        // 269 of the 270 seconds to 12:05 have passed, so the hotspot must still be on.
        idleFor(Duration.ofSeconds(269));
        assertTrue(WifiApChecker.getInstance(app).isApEnabled());
        idleFor(Duration.ofSeconds(1));
        // At 270 seconds the service closes the hotspot and clears the saved close time, so it
        // does not fire again.
        assertFalse(WifiApChecker.getInstance(app).isApEnabled());
        assertEquals(0, ApSettings.getCloseTime(app));
        // Pausing and destroying the screen lets it release anything it holds before the next
        // test.
        controller.pause().destroy();
    }

    /** The picker and the app's Calendar read the JVM's clock; Robolectric's is set to it. */
    @Test
    public void untouchedPickerSavesTheTimeItShowsSoNowIsRefused() {
        // Setting Robolectric's clock to the real time makes the untouched picker show the current
        // minute, which is then refused.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        SettingApActivity activity = Robolectric.setupActivity(SettingApActivity.class);
        activity.findViewById(R.id.setting_check_time).performClick();
        activity.findViewById(R.id.setting_time_btn).performClick();
        assertEquals(app.getString(R.string.setting_time_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApSettings.getCloseTime(app));
    }

    @Test
    public void savedTrafficLimitClosesTheHotspotOnceTrafficPassesIt() {
        // Traffic counters start at 1000 received and 0 sent, and the service takes these as its
        // baseline when it starts.
        ShadowTrafficStats.setMobileRxBytes(1000);
        ShadowTrafficStats.setMobileTxBytes(0);
        // The timer action starts the service's periodic traffic checks before any limit is saved.
        Robolectric.buildService(WifiApService.class, new Intent(WifiApService.ACTION_TIMER_START))
                .create().startCommand(0, 1);
        SettingApActivity activity = Robolectric.setupActivity(SettingApActivity.class);
        activity.findViewById(R.id.setting_check_flow).performClick();
        EditText edit = activity.findViewById(R.id.setting_flow_edit);
        // A limit of 0 is refused with a toast.
        edit.setText("0");
        activity.findViewById(R.id.setting_flow_btn).performClick();
        assertEquals(app.getString(R.string.setting_flow_fail), ShadowToast.getTextOfLatestToast());
        edit.setText("10");
        activity.findViewById(R.id.setting_flow_btn).performClick();
        assertEquals("Close after sharing 10 M", text(activity, R.id.setting_flow_text));
        // Turning notifications on is what gives the single notification counted below.
        activity.findViewById(R.id.setting_check_notifi).performClick();

        // Unchecking clears the limit; a reopened screen prefills the saved one.
        activity.findViewById(R.id.setting_check_flow).performClick();
        // Unchecking the box clears the limit in settings right away.
        assertEquals(0, ApSettings.getFlowLimit(app));
        activity = Robolectric.setupActivity(SettingApActivity.class);
        activity.findViewById(R.id.setting_check_flow).performClick();
        // A new screen fills the field from the value last entered, even though the saved limit is
        // 0 again.
        assertEquals("10", ((EditText) activity.findViewById(R.id.setting_flow_edit)).getText().toString());
        activity.findViewById(R.id.setting_flow_btn).performClick();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Received bytes rise by exactly 10 MiB over the baseline, which equals the limit without
        // passing it.
        ShadowTrafficStats.setMobileRxBytes(1000 + 10 * 1024 * 1024);
        idleFor(Duration.ofSeconds(5));
        assertTrue(WifiApChecker.getInstance(app).isApEnabled());
        // The hotspot is still on and the running notification is still there.
        assertEquals(1, shadowOf(notifications).size());
        // One sent byte takes the total to 10 MiB + 1, which is past the limit.
        ShadowTrafficStats.setMobileTxBytes(1);
        idleFor(Duration.ofSeconds(5));
        assertFalse(WifiApChecker.getInstance(app).isApEnabled());
        // Closing the hotspot also removes the notification.
        assertEquals(0, shadowOf(notifications).size());
        long flow = 0;
        // The loop keeps the last flow broadcast, the one sent by the check that closed the
        // hotspot.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (WifiApService.ACTION_DYNAMIC_FLOW.equals(sent.getAction())) {
                flow = sent.getLongExtra(WifiApService.EXTRA_FLOW, 0);
            }
        }
        // The flow reported is received plus sent bytes since the baseline: 10 × 1024 × 1024 + 1 =
        // 10485761.
        assertEquals(10 * 1024 * 1024 + 1, flow);
    }
}
