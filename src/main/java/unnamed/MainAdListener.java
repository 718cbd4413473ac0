/*
 * Listener for the main screen's banner ad that writes each failure reason to the app log through
 * LogUtils.
 */
package unnamed;

import android.content.Context;

import com.baidu.mobads.AdViewListener;
import com.lormedex.wifishare.utils.LogUtils;

public class MainAdListener implements AdViewListener {

	final Context context;

	public MainAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdFailed(String reason) {
		// 没有 banner 广告：记下原因，广告条保持空白
		LogUtils.putLog(context, "banner ad failed: " + reason);
	}

}
