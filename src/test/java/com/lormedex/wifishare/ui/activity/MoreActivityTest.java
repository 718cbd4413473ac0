/*
 * Robolectric tests for the More screen. Each row starts its own screen. The version row asks the
 * upgrade server, routed by the Phone rule, and answers with a toast or an upgrade dialog. setUp
 * gives each test a fresh version file and an empty APK in a temporary folder. The server serves
 * both, so offer or delete changes what the next tap sees. tapVersionRow waits on a condition
 * rather than a fixed time, because the server answers on another thread.
 */
package com.lormedex.wifishare.ui.activity;

import static com.lormedex.wifishare.utils.LormedexApUtilTest.offer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.Phone;
import com.lormedex.wifishare.dialog.UpgradeDialog;
import com.lormedex.wifishare.service.TxNetworkService;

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

import stubs.UpgradeServer;

/** The other version's More screen: its rows, and the version row against the stand-in upgrade server. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public Phone phone = new Phone();
	private File versionFile;
	private MoreActivity activity;

	@Before
	public void setUp() throws Exception {
		versionFile = folder.newFile("version.json");
		// Requests to the upgrade host reach UpgradeServer, which reads versionFile on each
		// request, so later writes take effect without restarting anything.
		phone.server.route("upgrade.hotspot-app.example", new UpgradeServer(versionFile, folder.newFile("wifishare-15.apk")));
		activity = Robolectric.setupActivity(MoreActivity.class);
	}

	/** Taps the version row and waits for its answer: a toast or the upgrade dialog. */
	private void tapVersionRow() throws Exception {
		// Resetting the toast count makes the wait below finish only on this tap's answer, not on
		// an earlier toast.
		ShadowToast.reset();
		activity.findViewById(R.id.more_version).performClick();
		// The wait ends on either outcome: a toast for no update or an error, or an UpgradeDialog
		// when a newer version is offered.
		Phone.await(() -> ShadowToast.shownToastCount() > 0 || ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
	}

	private void assertToast(int text) {
		assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionRowAnswersEachResult() throws Exception {
		// Offering version 14, which is the installed version, gives the "best news" toast instead
		// of a dialog.
		offer(versionFile, 14, 2);
		tapVersionRow();
		assertToast(R.string.version_best_news);

		// With no version file the server cannot answer, and the row reports an HTTP failure.
		versionFile.delete();
		tapVersionRow();
		assertToast(R.string.wifi_details_http_fail);

		offer(versionFile, 15, 2);
		tapVersionRow();
		// The dialog shown before the upgrade dialog is the checking dialog; it must be dismissed
		// once the answer arrives.
		Dialog checking = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
		assertFalse(checking.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
	}

	@Test
	public void versionRowWithoutNetworkOrDuringDownloadAsksNothing() throws Exception {
		// A paused executor keeps the service's download task from ever finishing, so the service
		// still counts as downloading when the row is tapped.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService()); // the download stays running
		ServiceController<TxNetworkService> download = Robolectric.buildService(TxNetworkService.class,
				new Intent().putExtra(TxNetworkService.EXTRA_URL, "http://upgrade.hotspot-app.example/wifishare-15.apk"));
		// startCommand runs the service on its intent, which begins the download of the offered
		// APK.
		download.create().startCommand(0, 1);
		tapVersionRow();
		assertToast(R.string.new_verion_downloading_title);
		// Destroying the service ends the download state before the no-network case below.
		download.destroy();

		// A null active network makes the row refuse before any request is sent.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapVersionRow();
		assertToast(R.string.setting_error_net_str);
	}

	private Intent tap(int row) {
		activity.findViewById(row).performClick();
		// Each tap starts at most one activity, so reading the next started one pairs each row
		// with its own intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rowsStartTheirScreens() {
		// The invite row starts a chooser, and the ACTION_SEND intent sits inside it under
		// EXTRA_INTENT.
		Intent invite = tap(R.id.more_invite).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, invite.getAction());
		assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.invite_message)));
		assertEquals(ShareActivity.class.getName(), tap(R.id.more_share).getComponent().getClassName());
		// The score row opens the store page for the app's package through a market URI.
		assertEquals("market://details?id=com.lormedex.wifishare", tap(R.id.more_score).getDataString());
		assertEquals(FeedbackActivity.class.getName(), tap(R.id.more_feedback).getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(), tap(R.id.more_about).getComponent().getClassName());
		// The question row passes the bundled help page to its screen through the "questionUrl"
		// extra.
		assertEquals("file:///android_asset/html/cjwt.html", tap(R.id.more_question).getStringExtra("questionUrl"));
		activity.findViewById(R.id.back_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
