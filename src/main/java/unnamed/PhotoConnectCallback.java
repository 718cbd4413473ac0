/*
 * Handles the reply to the photo fragment's PC connection attempt. It first clears the connecting
 * flag, then sets the global Wi-Fi and authorization flags and the fragment's connected state from
 * the reply. A Succeed result dismisses the dialog and starts a sync with the two flags given at
 * construction. Any other reply closes the PC socket and shows a denied toast. A null reply counts
 * as a failed connection.
 */
package unnamed;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.constant.Configs;
import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.infos.XmlBean;
import com.lormedex.wifishare.interfaces.AsyncTaskCallback;
import com.lormedex.wifishare.net.socket.PcSocketClient;
import com.lormedex.wifishare.utils.StringUtil;

public class PhotoConnectCallback implements AsyncTaskCallback {

	final PhotoFragment fragment;
	final boolean syncAuthorized;
	final boolean syncSilent;

	public PhotoConnectCallback(PhotoFragment fragment, boolean syncAuthorized, boolean syncSilent) {
		this.fragment = fragment;
		this.syncAuthorized = syncAuthorized;
		this.syncSilent = syncSilent;
	}

	@Override
	public void onResult(Object result) {
		PhotoFragment.setConnecting(fragment, false);
		XmlBean xmlBean = (XmlBean) result;
		if (xmlBean != null) {
			Configs.IS_WIFI_CONNET = true;
			String resultStr = xmlBean.getResult();
			if (StringUtil.isNotNull(resultStr) && resultStr.equals("Succeed")) {
				fragment.connectCount++;
				Configs.IS_AUTHORIZE = true;
				PhotoFragment.setConnected(fragment, true);
				fragment.disDialog();
				PhotoFragment.startSync(fragment, syncAuthorized, syncSilent);

				// The success toast appears only when the counter equals exactly 2, for example on
				// the second success after the photo handler has reset it to 0.
				if (fragment.connectCount == 2) {
					PhotoFragment.showToast(fragment, R.string.connect_pc_wifi_suc);
				}
			} else {
				PcSocketClient.getInstance().closeSocket();

				Configs.IS_AUTHORIZE = false;
				PhotoFragment.setConnected(fragment, false);
				PhotoFragment.showToast(fragment, R.string.connect_pc_wifi_denied);
				fragment.disDialog();
			}
		} else {
			PhotoFragment.setConnected(fragment, false);
			Configs.IS_WIFI_CONNET = false;
			PhotoFragment.showToast(fragment, R.string.connect_pc_wifi_fail);
			fragment.disDialog();
		}
	}

	@Override
	public void onProgress(int progress, Object item) {
	}

}
