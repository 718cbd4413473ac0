package com.lormedex.wifishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.AboutActivity;
import com.lormedex.wifishare.activity.ShareActivity;
import com.lormedex.wifishare.ui.activity.QuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void rowsStartTheirScreensAndUpdateShowsDownload() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MoreFragment more = MoreFragment.newInstance(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        View root = more.getView();

        root.findViewById(R.id.more_share).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.more_score).performClick();
        assertEquals("market://details?id=com.lormedex.wifishare", shadowOf(activity).getNextStartedActivity().getDataString());
        root.findViewById(R.id.more_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.more_question).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("file:///android_asset/html/cjwt.html", question.getStringExtra("questionUrl"));

        more.setUpdateVersion();
        TextView update = (TextView) root.findViewById(R.id.more_update_text);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals("New version downloading", update.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.more_update_icon).getVisibility());
    }
}
