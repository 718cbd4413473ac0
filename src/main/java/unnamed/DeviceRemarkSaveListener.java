/*
 * Saves the trimmed remark from the device remark dialog on click. It notifies the dialog's remark
 * listener if one is set, stores the remark under the device's MAC address, and then dismisses the
 * dialog.
 */
package unnamed;

import android.view.View;

import com.lormedex.wifishare.dialog.DeviceRemarkDialog;
import com.lormedex.wifishare.utils.StringUtil;
import com.lormedex.wifishare.wifiap.ConnectDevice;

public class DeviceRemarkSaveListener implements View.OnClickListener {

	final DeviceRemarkDialog dialog;

	public DeviceRemarkSaveListener(DeviceRemarkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String remark = DeviceRemarkDialog.getRemarkEdit(dialog).getText().toString().trim();
		// Input that the helper rejects becomes an empty string, so clearing the field stores an
		// empty remark.
		if (!StringUtil.isNotNull(remark)) {
			remark = "";
		}

		if (DeviceRemarkDialog.getRemarkListener(dialog) != null) {
			DeviceRemarkDialog.getRemarkListener(dialog).onRemark(remark, DeviceRemarkDialog.getDevice(dialog));
		}
		ConnectDevice.getInstance(DeviceRemarkDialog.getDialogContext(dialog)).addRemark(DeviceRemarkDialog.getDevice(dialog).getMacAddr(), remark);

		dialog.dismiss();
	}

}
