/*
 * Screen of extra entries (invite, share, upgrade check, rating, feedback, questions, about), each
 * routed from onClick. The upgrade check is the stateful part. checkUpgrade stores the mode in
 * upgradeMode, may show a progress dialog, and starts an UpgradeTask on a new thread.
 * onUpgradeResult later reads upgradeMode to choose between dialogs, toasts or a direct upgrade.
 * Mode 2 is the one this screen passes, and it is the only mode that shows progress and failure
 * toasts.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.data.upgrade.UpgradeParser;
import com.lormedex.wifishare.dialog.UpgradeDialog;
import com.lormedex.wifishare.logic.ApplicationPool;
import com.lormedex.wifishare.model.UpgradeInfo;
import com.lormedex.wifishare.service.TxNetworkService;
import com.lormedex.wifishare.util.ApSettings;
import com.lormedex.wifishare.util.AppUtils;
import com.lormedex.wifishare.util.Logger;

public class MoreActivity extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	static final String logTag = MoreActivity.class.getSimpleName();

	/**
	 * Set true when a check thread starts. While it is true, further calls start no new thread,
	 * and mode 2 only reshows the progress dialog.
	 */
	boolean upgrading = false;

	/**
	 * Holds the mode of the latest checkUpgrade call. onUpgradeResult reads it, so a newer call
	 * changes how a pending result is presented.
	 */
	private int upgradeMode;

	/**
	 * 更多界面的UI控件
	 */
	/** 标题栏返回按钮 */
	private ImageView backBtn = null;
	/** 标题栏标题 */
	private TextView titleText = null;
	/** 邀请好友的布局 */
	private LinearLayout inviteLayout = null;
	/** 分享程序的布局 */
	private LinearLayout shareLayout = null;
	/** 检查更新的布局 */
	private LinearLayout versionLayout = null;
	/** 评分的布局 */
	private LinearLayout scoreLayout = null;
	/** 用户反馈的布局 */
	private LinearLayout feedbackLayout = null;
	/** 常见问题的布局 */
	private LinearLayout questionLayout = null;
	/** 关于的布局 */
	private LinearLayout aboutLayout = null;

	/**
	 * The checks run in order. An active download comes first, and exits the app when the stored
	 * upgrade type is 1. Next comes a check already in progress, then a missing network. Only
	 * otherwise does a new check thread start.
	 */
	private void checkUpgrade(int mode) {
		this.upgradeMode = mode;
		TxNetworkService service = TxNetworkService.getInstance();
		if (service != null && service.isDownloading()) {
			ApSettings setting = ApSettings.getInstance(this);
			// 强制升级，需要退出程序
			if (setting.getUpgradeType() == 1) {
				ApplicationPool.getInstance().exitApp();
			}
		} else if (upgrading) {
			if (upgradeMode == 2) {
				showUpgradeDialog();
			}
		} else if (!AppUtils.isNetworkAvailable(MoreActivity.this)) {
			// With no network, only mode 2 tells the user; other modes return silently.
			if (mode == 2) {
				Toast.makeText(this, R.string.setting_error_net_str,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// The flag is set before the dialog and thread, so a repeat call during the check
			// takes the in-progress branch.
			upgrading = true;
			if (upgradeMode == 2)
				showUpgradeDialog();
			new Thread(new UpgradeTask(this)).start();
		}
	}

	/**
	 * retCode 1 carries a response string to parse, retCode 2 is a request failure, and any other
	 * code is ignored. For example, mode 2 with parsed info newer than the installed app dismisses
	 * the progress dialog and shows an UpgradeDialog.
	 */
	final void onUpgradeResult(Object respStr, int retCode) {
		Logger.log(MoreActivity.this, "===upgradeLogic===升级接口的返回:" + respStr);
		switch (retCode) {
		case 1:
			// respStr is cast to String before parsing. A null parse result is handled like "no
			// newer version".
			UpgradeInfo info = UpgradeParser.parse((String) respStr);
			if (info != null) {
				if (AppUtils.hasNewVersion(MoreActivity.this, info)) {
					if (upgradeMode == 2) {
						dismissUpgradeDialog();
					}
					if (upgradeMode == 2 || upgradeMode == 1) {
						// 提示升级
						int upgradeLevel = info.getUpgradeLevel();
						// Level 1 gets the dialog built with the level; every other level uses the
						// two-argument constructor.
						if (upgradeLevel == 1) {
							UpgradeDialog mandatoryUpgradeDialog = new UpgradeDialog(
									MoreActivity.this, info,
									upgradeLevel);
							mandatoryUpgradeDialog.show();
						} else {
							UpgradeDialog optionalUpgradeDialog = new UpgradeDialog(
									MoreActivity.this, info);
							optionalUpgradeDialog.show();
						}
					} else if (upgradeMode == 3) {
						// Mode 3 skips the dialogs and passes the info straight to
						// AppUtils.handleUpgrade with false.
						AppUtils.handleUpgrade(this, info, false);
					}
				} else {
					if (upgradeMode == 2) {
						dismissUpgradeDialog();
						Toast.makeText(MoreActivity.this,
								R.string.version_best_news, Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else {
				if (upgradeMode == 2) {
					dismissUpgradeDialog();
					Toast.makeText(MoreActivity.this,
							R.string.version_best_news, Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case 2:
			if (upgradeMode == 2) {
				dismissUpgradeDialog();
				Toast.makeText(MoreActivity.this,
						R.string.wifi_details_http_fail, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化更多界面的视图层控件
	 */
	private void initViews() {
		backBtn = (ImageView) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		inviteLayout = (LinearLayout) findViewById(R.id.more_invite);
		shareLayout = (LinearLayout) findViewById(R.id.more_share);
		versionLayout = (LinearLayout) findViewById(R.id.more_version);
		scoreLayout = (LinearLayout) findViewById(R.id.more_score);
		feedbackLayout = (LinearLayout) findViewById(R.id.more_feedback);
		questionLayout = (LinearLayout) findViewById(R.id.more_question);
		aboutLayout = (LinearLayout) findViewById(R.id.more_about);
		// 标题栏上显示
		titleText.setText(getString(R.string.more_title));
	}

	/**
	 * 给more界面的一些控件绑定监听事件
	 */
	private void bindListeners() {
		inviteLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	/**
	 * 分享程序给好友
	 */
	private void shareApp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT,
				getString(R.string.invite_message) + "http://www.hotspot-app.example");
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, getString(R.string.invite)));
	}

	/**
	 * 升级对话框
	 */
	private void showUpgradeDialog() {
		// Any earlier progress dialog is dismissed first, so only one is shown. The new one is
		// indeterminate and cancelable, and cancelling goes to UpgradeCancelListener.
		dismissUpgradeDialog();
		progressDialog = ProgressDialog.show(MoreActivity.this,
				getText(R.string.wifi_connect_hint),
				getText(R.string.version_upgrade_checking), true, true);
		progressDialog
				.setOnCancelListener(new UpgradeCancelListener(MoreActivity.this));
	}

	private void dismissUpgradeDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == inviteLayout) {
			shareApp();
		} else if (v == shareLayout) {
			Intent intent = new Intent(MoreActivity.this,
					ShareActivity.class);
			startActivity(intent);
		} else if (v == versionLayout) {
			TxNetworkService service = TxNetworkService.getInstance();
			// During a download this row only toasts, so checkUpgrade(2) runs only when no
			// download is active at tap time.
			if (service != null && service.isDownloading()) {
				Toast.makeText(MoreActivity.this,
						getText(R.string.new_verion_downloading_title),
						Toast.LENGTH_SHORT).show();
			} else {
				checkUpgrade(2);
			}
		} else if (v == scoreLayout) {
			AppUtils.rateApp(MoreActivity.this);
		} else if (v == feedbackLayout) {
			Intent intent = new Intent(MoreActivity.this,
					FeedbackActivity.class);
			startActivity(intent);
		} else if (v == aboutLayout) {
			Intent intent = new Intent(MoreActivity.this,
					AboutActivity.class);
			startActivity(intent);
		} else if (v == questionLayout) {
			// QuestionActivity reads the page address from the questionUrl extra.
			Intent intent = new Intent();
			//使用本地路径assets之下的html文件
			intent.putExtra("questionUrl", "file:///android_asset/html/cjwt.html");
			intent.setClass(MoreActivity.this, QuestionActivity.class);
			startActivity(intent);
		} else if (v == backBtn) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationPool.getInstance().addActivity(this);
		setContentView(R.layout.activity_more);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

}
