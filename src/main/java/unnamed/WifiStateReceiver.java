/*
 * Main-screen receiver that branches on the action. An upgrade notice marks a new version and, if
 * the More tab exists, flags its update entry. A scanner result is wrapped in an IntentResult for
 * the activity, and any other action counts as a Wi-Fi change.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.zxing.integration.android.IntentResult;
import com.lormedex.wifishare.activity.MainActivity;
import com.lormedex.wifishare.fragment.MoreFragment;
import com.lormedex.wifishare.utils.LormedexApUtil;

public class WifiStateReceiver extends BroadcastReceiver {

	final MainActivity activity;

	public WifiStateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.lormedex.wifishare.receiver_upgrade".equals(action)) {
			// 有新版本：更多页面标示更新
			MainActivity.setNewVersion(activity, true);
			MoreFragment moreFragment = MainActivity.getMoreFragment(activity);
			if (moreFragment != null) {
				moreFragment.setUpdateVersion();
			}
		} else if ("com.google.zxing.client.android.CaptureActivity.internally".equals(action)) {
			// 扫描结果
			IntentResult result = new IntentResult(intent.getStringExtra("SCAN_RESULT"),
					intent.getStringExtra("SCAN_RESULT_FORMAT"));
			MainActivity.handleScanResult(activity, result);
		} else {
			// wifi 状态改变：1 已连接 wifi，0 未连接
			MainActivity.notifyWifiState(activity, LormedexApUtil.isWIFIConnected(context) ? 1 : 0);
		}
	}

}
