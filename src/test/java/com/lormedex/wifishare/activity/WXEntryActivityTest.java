/*
 * Robolectric tests that start each of the two entry screens with an _wxapi_errcode extra in its
 * Intent and check the toast chosen for that code and that the screen finishes itself. The answer
 * is read during setup, so the toast is there without idling the looper.
 */
package com.lormedex.wifishare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.wifishare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** Starts the entry screen as WeChat does, with its answer in the Intent. */
    private void checkAnswer(Class<? extends Activity> screen, int errCode, int shown) {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("_wxapi_errcode", errCode);
        Activity activity = Robolectric.buildActivity(screen, answer).setup().get();
        assertEquals(activity.getString(shown), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void programEntryShowsCancelAndCloses() {
        checkAnswer(WXEntryActivity.class, -2, R.string.share_canceled);
    }

    @Test
    public void weChatEntryShowsUnknownAnswerAndCloses() {
        // An error code with no case of its own, here 7, must fall to the unlocked string.
        checkAnswer(com.lormedex.wifishare.wxapi.WXEntryActivity.class, 7, R.string.unlocked);
    }
}
