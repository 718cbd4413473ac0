/*
 * Splash-ad listener that, when no splash ad loads, only writes the reason to the app log through
 * LogUtils.
 */
package unnamed;

import android.content.Context;

import com.lormedex.wifishare.utils.LogUtils;

public class SplashAdListener implements com.baidu.mobads.SplashAdListener {

	final Context context;

	public SplashAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdFailed(String reason) {
		// 没有开屏广告：记下原因，欢迎页照常倒计时
		LogUtils.putLog(context, "splash ad failed: " + reason);
	}

}
