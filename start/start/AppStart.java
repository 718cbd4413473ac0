/*
 * The app's start: runs it under Robolectric from the launcher activity, as a phone would, with
 * the stand-in servers of stubs/ running. It lets the splash pass, walks through each screen that
 * comes up (the first-run guide is skipped from its last page), prints each screen's class and
 * the texts it shows, and saves a screenshot of the last one to target/start-screenshot.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.FeedbackServer;
import stubs.PcServer;
import stubs.StubServer;
import stubs.UpgradeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The temporary folder holds every file the stub servers use; version.json starts as an
        // empty JSON object and is handed to the upgrade route.
        File data = Files.createTempDirectory("stub-servers").toFile();
        File version = new File(data, "version.json");
        Files.write(version.toPath(), "{}".getBytes("UTF-8"));
        // Each route maps a host name to a handler; the PC route serves the temp folder, which
        // holds no video files, so its list comes back empty.
        StubServer server = new StubServer(0)
                .route("feedback.hotspot-app.example", new FeedbackServer(new File(data, "feedback.txt")))
                .route("upgrade.hotspot-app.example", new UpgradeServer(version, new File(data, "app.apk")))
                .route("192.168.23.1", new PcServer(data.toPath()))
                .useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            List<Activity> screens = new ArrayList<>();
            // setupActivity runs the launcher activity through create, start and resume, as the
            // phone would.
            Activity screen = Robolectric.setupActivity(WelcomeActivity.class);
            screens.add(screen);
            show(screen);
            // Five seconds of main-looper time let the splash's delayed work run, so it can start
            // the next screen.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next;
            // getNextStartedActivity takes each started Intent off the queue, so the loop ends
            // once a screen starts nothing further.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Each started screen is rebuilt from its own Intent, so extras reach it as they
                // would on a phone.
                screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
                screens.add(screen);
                show(screen);
                if (screen.findViewById(R.id.vPager) != null) { // the guide: skip it from its last page
                    ViewPager pager = (ViewPager) screen.findViewById(R.id.vPager);
                    // The pager jumps to its last page, then the looper is idled so the pager lays
                    // that page out before the skip button is checked.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    ShadowLooper.idleMainLooper();
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        // Every page child is expected to contain guide_skip_btn; the result is
                        // used without a null check.
                        View skip = pager.getChildAt(i).findViewById(R.id.guide_skip_btn);
                        // Only the skip button on the page now shown is clicked.
                        if (skip.isShown()) {
                            skip.performClick();
                        }
                    }
                }
            }
            // The extra second lets finish() calls made by the last screens take effect before the
            // final screen is picked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Activity last = screen;
            // This keeps the latest screen that is not finishing; if every screen is finishing,
            // the last one started stays.
            for (Activity each : screens) {
                if (!each.isFinishing()) {
                    last = each;
                }
            }
            show(last);
            View root = last.getWindow().getDecorView();
            // createBitmap throws if the decor view has zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist.
            File shot = new File("target/start-screenshot.png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // PNG is lossless, so the quality argument of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + shot.getAbsolutePath());
        } finally {
            // The stub servers are stopped even if a screen throws.
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The Intent must name its component; the class is loaded by that name.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * show prints the class name, then each visible non-empty text on its own indented line.
     */
    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is hidden, so returning here skips the
        // whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Texts are gathered depth-first, a parent's text before its children's, and empty texts
        // are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
