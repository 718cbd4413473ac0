/*
 * Robolectric tests for the More tab of MainActivity, opened through the Phone rule. Each row must
 * start its own screen: the share screen, the about screen, a market page for the app and the
 * question screen with a local help page. A second test checks that an upgrade broadcast shows a
 * download notice on the tab.
 */
package com.lormedex.wifishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.AboutActivity;
import com.lormedex.wifishare.activity.MainActivity;
import com.lormedex.wifishare.activity.Phone;
import com.lormedex.wifishare.activity.ShareActivity;
import com.lormedex.wifishare.ui.activity.QuestionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @Rule
    public Phone phone = new Phone();

    /**
     * Each call takes the next started activity from the shadow's queue, so calls must follow the
     * clicks in the same order.
     */
    private String started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsStartTheirScreens() {
        MainActivity activity = phone.start();
        View root = phone.tab(R.id.more_tab_txt).getView();
        root.findViewById(R.id.more_share).performClick();
        assertEquals(ShareActivity.class.getName(), started(activity));
        root.findViewById(R.id.more_about).performClick();
        assertEquals(AboutActivity.class.getName(), started(activity));
        root.findViewById(R.id.more_score).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link carries the app's package name as its id.
        assertEquals("market://details?id=com.lormedex.wifishare", market.getDataString());
        root.findViewById(R.id.more_question).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        // The question screen gets a page from the app's assets through the questionUrl extra.
        assertEquals("file:///android_asset/html/cjwt.html", question.getStringExtra("questionUrl"));
    }

    /** A download that starts before the More tab exists is LormedexApUtilTest's. */
    @Test
    public void upgradeBroadcastShowsDownloadOnMoreTab() {
        MainActivity activity = phone.start();
        View root = phone.tab(R.id.more_tab_txt).getView();
        TextView update = (TextView) root.findViewById(R.id.more_update_text);
        assertEquals(View.GONE, update.getVisibility());
        // The broadcast is sent after the tab exists, so its receiver is in place; Phone.idle lets
        // it run.
        activity.sendBroadcast(new Intent("com.lormedex.wifishare.receiver_upgrade"));
        Phone.idle();
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals("New version downloading", update.getText().toString());
        // While the download runs, the update icon is hidden and the text shows instead.
        assertEquals(View.GONE, root.findViewById(R.id.more_update_icon).getVisibility());
    }
}
