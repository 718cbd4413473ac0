/*
 * Robolectric tests for the splash screen: a countdown label driven by main looper time, a hotspot
 * service start when it opens, a hand-off to MainActivity, and a home-screen shortcut that is sent
 * only once.
 */
package com.lormedex.wifishare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.service.WifiApService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashCountsDownStartsServiceThenOpensMain() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        TextView label = (TextView) activity.findViewById(R.id.ad_time_text_view);
        assertEquals("5s", label.getText().toString());
        // The service is started during setup with the timer_start_wifiap action, before any time
        // passes on the looper.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals("com.lormedex.wifishare.timer_start_wifiap", service.getAction());
        assertEquals(WifiApService.class.getName(), service.getComponent().getClassName());

        // One second of looper time moves the label to 4s and opens nothing; the other four
        // seconds end the countdown, open MainActivity and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4s", label.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortcutIsCreatedOnce() {
        // Both launches share one application, so the second must not send another
        // INSTALL_SHORTCUT broadcast.
        Robolectric.setupActivity(WelcomeActivity.class);
        Robolectric.setupActivity(WelcomeActivity.class);
        int shortcuts = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcuts++;
                Intent launch = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                // The shortcut's launch Intent must lead back to the splash screen.
                assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
            }
        }
        assertEquals(1, shortcuts);
    }
}
