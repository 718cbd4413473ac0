package sdkstubs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in helper shared by the WeChat, QQ and Weibo stand-ins: each share client is an app on
 * the phone, known by its package and reached by Intent.
 */
public final class ClientApp {

	private ClientApp() {
	}

	public static boolean installed(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Hands a request to the client; false when nothing there takes it. */
	public static boolean start(Context context, Intent request) {
		if (!(context instanceof Activity)) {
			request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(request);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
