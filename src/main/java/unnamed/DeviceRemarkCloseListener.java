/*
 * Dismisses the device remark dialog given at construction on click, without reading or saving
 * anything typed into it.
 */
package unnamed;

import android.view.View;

import com.lormedex.wifishare.dialog.DeviceRemarkDialog;

public class DeviceRemarkCloseListener implements View.OnClickListener {

	final DeviceRemarkDialog dialog;

	public DeviceRemarkCloseListener(DeviceRemarkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
