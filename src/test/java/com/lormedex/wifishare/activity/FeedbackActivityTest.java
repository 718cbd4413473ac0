/*
 * Robolectric tests run against both feedback screens, with a FeedbackServer routed on the Phone
 * rule's server to record what is sent. They cover a successful send, the order in which the
 * form's checks reject input, and a failing server. Each attempt goes through submit(), which
 * idles the main looper until the progress dialog closes or was never shown.
 */
package com.lormedex.wifishare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.lormedex.wifishare.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubs.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * The host the screens post feedback to; routing it to a FeedbackServer is what lets a send
     * succeed.
     */
    private static final String HOST = "feedback.hotspot-app.example";
    /** 31 characters, 29 once its spaces are gone: the limit counts them. */
    private static final String LONG_CONTACT = "1234567890 1234567890 123456789";
    /**
     * Both feedback activities, from this package and from ui.activity; each test loops over them
     * and sets up a fresh screen for each one.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            FeedbackActivity.class, com.lormedex.wifishare.ui.activity.FeedbackActivity.class);
    /**
     * Gives each screen's run its own new file, so a length of 0 proves that nothing was written.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Starts the proxying server before each test and stops it afterwards.
     */
    @Rule public Phone phone = new Phone();

    /** Fills the form, taps the screen's submit and waits until the answer closes the progress dialog. */
    private Activity submit(Activity activity, String content, String contact) throws Exception {
        ((EditText) activity.findViewById(R.id.feedback_content)).setText(content);
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText(contact);
        // This package's FeedbackActivity submits from right_btn, the other screen from
        // feedback_btn.
        activity.findViewById(activity instanceof FeedbackActivity ? R.id.right_btn : R.id.feedback_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When validation rejects the input no dialog appears and the wait ends at once; otherwise
        // await idles the looper until the answer dismisses the dialog, for five seconds at most.
        Phone.await(() -> dialog == null || !dialog.isShowing());
        return activity;
    }

    private static void assertToast(Activity activity, int text) {
        // Only the most recent toast is compared, so each assertion must follow the submit that
        // caused it.
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothScreensSendFeedbackWithItsSpacesAndClose() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            File store = tmp.newFile();
            phone.server.route(HOST, new FeedbackServer(store));
            Activity activity = submit(Robolectric.setupActivity(screen), " Great app, thanks ", "555 0100");
            // The content's leading and trailing spaces and the space inside the contact never
            // reach the server: the stored line holds the trimmed content and the contact with its
            // spaces removed.
            assertEquals("content=Great app, thanks&contact=5550100\n", new String(Files.readAllBytes(store.toPath()), "UTF-8"));
            assertToast(activity, R.string.feedback_success);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void bothScreensCheckInOrderAndSendNothing() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            File store = tmp.newFile();
            phone.server.route(HOST, new FeedbackServer(store));
            Activity activity = Robolectric.setupActivity(screen);
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            // With no active network, the network check fires first, even though the content is
            // also empty.
            shadowOf(cm).setActiveNetworkInfo(null);
            submit(activity, "", LONG_CONTACT);
            assertToast(activity, R.string.setting_error_net_str);
            // The original network is restored so that the later checks can be reached.
            shadowOf(cm).setActiveNetworkInfo(network);
            submit(activity, "", LONG_CONTACT);
            assertToast(activity, R.string.feedback_text_null);
            // 501 characters is over the feedback_max_count limit, so the over-count toast comes
            // before the contact check.
            submit(activity, new String(new char[501]).replace('\0', 'a'), LONG_CONTACT);
            assertToast(activity, R.string.feedback_out_count_str);
            // Back under the limit the flag clears, and the contact's own limit speaks.
            submit(activity, "ok", LONG_CONTACT);
            assertToast(activity, R.string.feedback_phone_out_count);
            // Across all four attempts nothing was stored, no progress dialog was shown, and the
            // screen stays open.
            assertEquals(0, store.length());
            assertEquals(null, ShadowDialog.getLatestDialog());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void bothScreensKeepTheirTextWhenTheServerFails() throws Exception {
        // No feedback server on the route: the stand-in answers 502.
        for (Class<? extends Activity> screen : SCREENS) {
            // An empty contact is accepted; the send itself fails because no server is routed.
            Activity activity = submit(Robolectric.setupActivity(screen), "hello", "");
            assertToast(activity, R.string.feedback_fail);
            assertFalse(activity.isFinishing());
            // A failed send leaves the typed content in the field.
            assertEquals("hello", ((EditText) activity.findViewById(R.id.feedback_content)).getText().toString());
        }
    }
}
