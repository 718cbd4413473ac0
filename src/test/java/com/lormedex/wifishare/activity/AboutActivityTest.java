/*
 * Robolectric tests for both about screens, the AboutActivity in this package and the one in
 * ui.activity. Each must show the same version label, open the website with a VIEW intent and mail
 * with SENDTO, and finish on back.
 */
package com.lormedex.wifishare.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lormedex.wifishare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * The two tests share one body, so both screens are held to identical expectations; each click
     * is checked through the next activity that the shadow recorded as started.
     */
    private void checkAbout(Class<? extends Activity> screen) {
        Activity activity = Robolectric.setupActivity(screen);
        TextView version = (TextView) activity.findViewById(R.id.about_version);
        assertEquals("Version: 20170119", version.getText().toString());

        activity.findViewById(R.id.website).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.hotspot-app.example", web.getDataString());

        activity.findViewById(R.id.email).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@hotspot-app.example", mail.getDataString());

        activity.findViewById(R.id.back_btn).performClick();
        // Back must finish the screen rather than start anything.
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void programAboutShowsVersionAndOpensLinks() {
        checkAbout(AboutActivity.class);
    }

    @Test
    public void otherVersionAboutShowsVersionAndOpensLinks() {
        checkAbout(com.lormedex.wifishare.ui.activity.AboutActivity.class);
    }
}
