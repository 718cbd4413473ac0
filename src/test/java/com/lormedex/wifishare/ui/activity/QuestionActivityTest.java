/*
 * Robolectric test of the help screen. QuestionActivity loads the page named by the "questionUrl"
 * extra into its WebView, sets its title, and closes from the back button; the test also checks
 * that the bundled asset holds question markup.
 */
package com.lormedex.wifishare.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormedex.wifishare.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @Test
    public void loadsQuestionPageFromExtra() throws Exception {
        String url = "file:///android_asset/html/cjwt.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra("questionUrl", url);
        // setup() runs the whole create-to-resume path, so the URL has been loaded by the time it
        // returns.
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();

        assertEquals("Common questions", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // Robolectric's WebView records the last URL instead of rendering it, so this checks what
        // was asked for, not what was drawn.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.user_webview)).getLastLoadedUrl());
        InputStream page = activity.getAssets().open("html/cjwt.html");
        // The "\\A" delimiter makes next() return the whole stream as one string.
        assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<h3>"));

        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
