/*
 * Dismisses the device detail dialog given at construction whenever the view this listener is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.lormedex.wifishare.dialog.DeviceDetailDialog;

public class DeviceDetailCloseListener implements View.OnClickListener {

	final DeviceDetailDialog dialog;

	public DeviceDetailCloseListener(DeviceDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
