package com.lormedex.wifishare.utils;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lormedex.wifishare.activity.AboutActivity;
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

import stubs.StubServer;
import stubs.UpgradeServer;

/** The launch upgrade check against the stand-in upgrade server. */
@RunWith(RobolectricTestRunner.class)
public class LormedexApUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final PausedExecutorService background = new PausedExecutorService();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Application app;
    private File versionFile;
    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background);
        app = RuntimeEnvironment.getApplication();
        versionFile = folder.newFile("version.json");
        File apk = folder.newFile("wifishare-15.apk");
        Files.write(apk.toPath(), "apk bytes".getBytes("UTF-8"));
        final UpgradeServer upgrade = new UpgradeServer(versionFile, apk);
        server = new StubServer(0).route("upgrade.hotspot-app.example", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            upgrade.handle(exchange);
        }).useAsProxy();
        activity = Robolectric.setupActivity(AboutActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
        background.shutdown();
    }

    /** Runs the launch check with the server offering this version; returns the dialog shown. */
    private AlertDialog launchCheck(int versionCode, int level) throws Exception {
        Files.write(versionFile.toPath(), ("{\"versionCode\":" + versionCode + ",\"versionName\":\"20170301\","
                + "\"upgradeLevel\":" + level + ",\"notes\":\"Faster sharing\","
                + "\"url\":\"http://upgrade.hotspot-app.example/wifishare-15.apk\"}").getBytes("UTF-8"));
        LormedexApUtil.versionCheck(activity, 1);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void forcedUpgradeDownloadsFromServerThenInstalls() throws Exception {
        AlertDialog dialog = launchCheck(15, 1);
        assertEquals("Download and exit", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(1, ApSettings.getInstance(app).getUpgradeType());

        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent start = shadowOf(app).getNextStartedService();
        TxNetworkService service = Robolectric.buildService(TxNetworkService.class, start).create()
                .startCommand(0, 1).get();
        assertTrue(TxNetworkService.getInstance().isDownloading());
        assertEquals("com.lormedex.wifishare.receiver_upgrade", shadowOf(app).getBroadcastIntents().get(0).getAction());

        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isDownloading());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        assertEquals(Arrays.asList("/version", "/wifishare-15.apk"), requests);
    }

    @Test
    public void sameVersionShowsNoDialogAndOptionalUpgradeCloses() throws Exception {
        assertNull(launchCheck(14, 2));
        assertEquals(Arrays.asList("/version"), requests);

        AlertDialog dialog = launchCheck(15, 2);
        assertEquals("Download", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals("Close", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
