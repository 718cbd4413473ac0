package com.lormedex.wifishare.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.dialog.UpgradeDialog;
import com.lormedex.wifishare.service.TxNetworkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.StubServer;
import stubs.UpgradeServer;

/** The version row of the other version's More screen, against the stand-in upgrade server. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File versionFile;
	private StubServer server;
	private MoreActivity activity;

	@Before
	public void setUp() throws Exception {
		versionFile = folder.newFile("version.json");
		server = new StubServer(0).route("upgrade.hotspot-app.example",
				new UpgradeServer(versionFile, folder.newFile("wifishare-15.apk"))).useAsProxy();
		activity = Robolectric.setupActivity(MoreActivity.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps the version row and waits for its answer: a toast or the upgrade dialog. */
	private void tapVersionRow() throws Exception {
		ShadowToast.reset();
		activity.findViewById(R.id.more_version).performClick();
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0
				&& !(ShadowDialog.getLatestDialog() instanceof UpgradeDialog); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void offer(int versionCode) throws Exception {
		Files.write(versionFile.toPath(), ("{\"versionCode\":" + versionCode + ",\"versionName\":\"20170301\","
				+ "\"upgradeLevel\":2,\"notes\":\"Faster sharing\","
				+ "\"url\":\"http://upgrade.hotspot-app.example/wifishare-15.apk\"}").getBytes("UTF-8"));
	}

	private void assertToast(int text) {
		assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionRowAnswersEachResult() throws Exception {
		offer(14);
		tapVersionRow();
		assertToast(R.string.version_best_news);

		versionFile.delete();
		tapVersionRow();
		assertToast(R.string.wifi_details_http_fail);

		offer(15);
		tapVersionRow();
		Dialog checking = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
		assertFalse(checking.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
	}

	@Test
	public void versionRowWithoutNetworkOrDuringDownloadAsksNothing() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService()); // the download stays running
		ServiceController<TxNetworkService> download = Robolectric.buildService(TxNetworkService.class,
				new Intent().putExtra(TxNetworkService.EXTRA_URL, "http://upgrade.hotspot-app.example/wifishare-15.apk"));
		download.create().startCommand(0, 1);
		tapVersionRow();
		assertToast(R.string.new_verion_downloading_title);
		download.destroy();

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapVersionRow();
		assertToast(R.string.setting_error_net_str);
	}
}
