package com.lormedex.wifishare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.wifishare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            ShareActivity.class, com.lormedex.wifishare.ui.activity.ShareActivity.class);

    /** Puts a client app on the phone with a screen that takes the given request. */
    private static void install(String pkg, String action) {
        ComponentName screen = new ComponentName(pkg, pkg + ".ShareScreen");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(screen);
        pm.addIntentFilterForActivity(screen, new IntentFilter(action));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void counterShowsCharactersLeftAndTurnsRedPast140() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            EditText content = (EditText) activity.findViewById(R.id.share_content_txt);
            TextView count = (TextView) activity.findViewById(R.id.share_count_txt);
            String message = activity.getString(R.string.share_message);
            assertEquals(message, content.getText().toString());
            assertEquals(message.length(), content.getSelectionStart());
            assertEquals("Characters left: " + (140 - message.length()) + " of 140", count.getText().toString());
            assertEquals(Color.BLACK, count.getCurrentTextColor());

            content.setText(new String(new char[141]).replace('\0', 'x'));
            assertEquals("Characters left: -1 of 140", count.getText().toString());
            assertEquals(Color.RED, count.getCurrentTextColor());
        }
    }

    @Test
    public void weChatWithoutClientSaysSo() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.findViewById(R.id.share_wechat_img).performClick();
            idle();
            assertEquals(activity.getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void momentsShareGoesToWeChatAndHoldsOtherButtons() {
        install("com.tencent.mm", "com.tencent.mm.sdk.openapi.SEND");
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.findViewById(R.id.share_wechatmoments_img).performClick();
            Intent request = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.tencent.mm", request.getPackage());
            assertEquals(activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.wechatmoments_subtitle),
                    request.getStringExtra("_wxapi_title"));
            assertEquals(activity.getString(R.string.share_message), request.getStringExtra("_wxapi_description"));
            assertEquals(1, request.getIntExtra("_wxapi_scene", -1));

            activity.findViewById(R.id.share_qq_img).performClick();
            assertEquals(activity.getString(R.string.running_background), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void qqAnswerIsShownAndItsNotificationGoesAway() {
        install("com.tencent.mobileqq", "com.tencent.tauth.SHARE");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.findViewById(R.id.share_qq_img).performClick();
            Intent request = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.tencent.mobileqq", request.getPackage());
            assertEquals(activity.getString(R.string.share_message), request.getStringExtra("summary"));

            app.sendBroadcast(new Intent("com.tencent.tauth.ANSWER").putExtra("cancel", true));
            idle();
            assertEquals(activity.getString(R.string.share_canceled), ShadowToast.getTextOfLatestToast());
            assertEquals(1, shadowOf(notifications).size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(0, shadowOf(notifications).size());
        }
    }
}
