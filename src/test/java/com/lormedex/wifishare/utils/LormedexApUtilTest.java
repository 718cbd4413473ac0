/*
 * Robolectric tests of the upgrade check run when MainActivity starts, against the upgrade server
 * routed by the Phone rule. One paused executor holds every AsyncTask, so the check and the
 * download run only when runAll is called. A recording handler lists each path the server is asked
 * for. start writes the offered version, launches the app, releases the check and returns the
 * dialog it shows. The tests then tap its buttons and follow the download through TxNetworkService
 * to the install intent.
 */
package com.lormedex.wifishare.utils;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.Phone;
import com.lormedex.wifishare.service.TxNetworkService;
import com.lormedex.wifishare.util.ApSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.UpgradeServer;

/** The launch upgrade check of MainActivity's start, against the stand-in upgrade server. */
@RunWith(RobolectricTestRunner.class)
public class LormedexApUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public Phone phone = new Phone();
    /**
     * Each test owns this executor, and tearDown shuts it down, so no held task carries over to
     * the next test.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    /**
     * The server handles requests on its own threads while the test thread reads the list, so a
     * copy-on-write list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Application app;
    private File versionFile;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background);
        app = RuntimeEnvironment.getApplication();
        versionFile = folder.newFile("version.json");
        File apk = folder.newFile("wifishare-15.apk");
        // Known bytes let the last test check that the installed file is exactly what the server
        // sent.
        Files.write(apk.toPath(), "apk bytes".getBytes("UTF-8"));
        final UpgradeServer upgrade = new UpgradeServer(versionFile, apk);
        phone.server.route("upgrade.hotspot-app.example", exchange -> {
            // The path is recorded before the request is handed on, so a request is listed even if
            // the handler fails.
            requests.add(exchange.getRequestURI().getPath());
            upgrade.handle(exchange);
        });
    }

    @After
    public void tearDown() {
        background.shutdown();
    }

    /** Writes the version file from which the stand-in upgrade server offers this version (the installed one is 14). */
    public static void offer(File versionFile, int versionCode, int level) throws Exception {
        // The file holds a single JSON object; only versionCode and upgradeLevel change between
        // calls, and the URL names the APK served above.
        Files.write(versionFile.toPath(), ("{\"versionCode\":" + versionCode + ",\"versionName\":\"20170301\","
                + "\"upgradeLevel\":" + level + ",\"notes\":\"Faster sharing\","
                + "\"url\":\"http://upgrade.hotspot-app.example/wifishare-15.apk\"}").getBytes("UTF-8"));
    }

    /** Starts MainActivity with the server offering this version; returns the dialog its launch check shows. */
    private AlertDialog start(int versionCode, int level) throws Exception {
        offer(versionFile, versionCode, level);
        // Each call starts the app again, and then runs the held check and the main looper so that
        // any dialog has been shown.
        phone.start();
        background.runAll();
        Phone.idle();
        // Returns null when no alert dialog has been shown yet.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertButtons(AlertDialog dialog, String download, String other) {
        assertEquals(download, dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals(other, dialog.getButton(BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void sameVersionShowsNoDialogOptionalClosesForcedDownloadsAndExits() throws Exception {
        // Version 14 matches the installed one, so no dialog appears.
        assertNull(start(14, 2));
        AlertDialog dialog = start(15, 2);
        assertButtons(dialog, "Download", "Close");
        // Level 2 is optional: Close only dismisses the dialog, the app stays open and no download
        // service starts.
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        Phone.idle();
        assertFalse(dialog.isShowing());
        assertFalse(phone.activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());

        dialog = start(15, 1);
        assertButtons(dialog, "Download and exit", "Exit");
        // Level 1 is forced: the dialog cannot be cancelled, and both buttons end the app.
        assertFalse(shadowOf(dialog).isCancelable());
        // The forced level is saved in ApSettings, where the rest of the app can read it after the
        // dialog is gone.
        assertEquals(1, ApSettings.getInstance(app).getUpgradeType());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertTrue(phone.activity.isFinishing());
        // Download and exit closes the app and starts the download service.
        assertEquals(TxNetworkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void downloadFetchesTheApkInstallsItAndTheMoreTabShowsIt() throws Exception {
        start(15, 2).getButton(BUTTON_POSITIVE).performClick();
        Phone.idle();
        TxNetworkService service = Robolectric.buildService(TxNetworkService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        assertTrue(TxNetworkService.getInstance().isDownloading());
        Phone.idle(); // the service's broadcast reaches MainActivity before the More tab exists
        // The More tab, opened after the broadcast, still shows the download state, so it must
        // read that state when it is created.
        TextView update = (TextView) phone.tab(R.id.more_tab_txt).getView().findViewById(R.id.more_update_text);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals("New version downloading", update.getText().toString());

        // Running the held task finishes the download; idling delivers its result, which starts
        // the installer.
        background.runAll();
        Phone.idle();
        assertFalse(service.isDownloading());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        // Exactly two requests: the version check, then the APK; a second version check or
        // download would fail this test.
        assertEquals(Arrays.asList("/version", "/wifishare-15.apk"), requests);
    }
}
