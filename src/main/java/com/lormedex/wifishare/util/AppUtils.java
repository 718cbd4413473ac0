package com.lormedex.wifishare.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lormedex.wifishare.dialog.UpgradeDialog;
import com.lormedex.wifishare.model.UpgradeInfo;
import com.lormedex.wifishare.utils.LormedexApUtil;

/**
 * App helpers of this version; most hand on to utils.LormedexApUtil.
 */
public class AppUtils {

	public static String getVersionName(Context context) {
		return LormedexApUtil.getAppVersionName(context);
	}

	public static void rateApp(Context context) {
		LormedexApUtil.asWeScore(context);
	}

	/** The launch upgrade check. */
	public static void onLaunch(Activity activity, int type) {
		LormedexApUtil.versionCheck(activity, type);
	}

	/** Whether the offered version is newer than the installed versionCode. */
	public static boolean hasNewVersion(Context context, UpgradeInfo info) {
		try {
			return info.getVersionCode() > context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Shows the upgrade dialog for a newer version (callers pass false; the flag is not used). */
	public static void handleUpgrade(Activity activity, UpgradeInfo info, boolean flag) {
		new UpgradeDialog(activity, info).show();
	}

	public static boolean isNetworkAvailable(Context context) {
		return LormedexApUtil.isNetConnected(context);
	}
}
