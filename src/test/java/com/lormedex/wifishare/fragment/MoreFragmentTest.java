package com.lormedex.wifishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.AboutActivity;
import com.lormedex.wifishare.activity.MainActivity;
import com.lormedex.wifishare.activity.MainActivityTest;
import com.lormedex.wifishare.activity.ShareActivity;
import com.lormedex.wifishare.ui.activity.QuestionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).useAsProxy();
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).getNextStartedActivity(); // the guide
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsStartTheirScreens() {
        View root = MainActivityTest.showTab(activity, R.id.more_tab_txt).getView();
        root.findViewById(R.id.more_share).performClick();
        assertEquals(ShareActivity.class.getName(), started());
        root.findViewById(R.id.more_about).performClick();
        assertEquals(AboutActivity.class.getName(), started());
        root.findViewById(R.id.more_score).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.lormedex.wifishare", market.getDataString());
        root.findViewById(R.id.more_question).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("file:///android_asset/html/cjwt.html", question.getStringExtra("questionUrl"));
    }

    private void assertDownloadShown(View root) {
        TextView update = (TextView) root.findViewById(R.id.more_update_text);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals("New version downloading", update.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.more_update_icon).getVisibility());
    }

    @Test
    public void upgradeBroadcastShowsDownloadOnMoreTab() {
        View root = MainActivityTest.showTab(activity, R.id.more_tab_txt).getView();
        assertEquals(View.GONE, root.findViewById(R.id.more_update_text).getVisibility());
        activity.sendBroadcast(new Intent("com.lormedex.wifishare.receiver_upgrade"));
        shadowOf(Looper.getMainLooper()).idle();
        assertDownloadShown(root);
    }

    @Test
    public void upgradeBeforeMoreTabExistsShowsWhenItOpens() {
        activity.sendBroadcast(new Intent("com.lormedex.wifishare.receiver_upgrade"));
        shadowOf(Looper.getMainLooper()).idle();
        assertDownloadShown(MainActivityTest.showTab(activity, R.id.more_tab_txt).getView());
    }
}
