/*
 * Dismisses the upgrade dialog and then finishes all activities the app manager tracks, without
 * starting any download.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormedex.wifishare.dialog.UpgradeDialog;
import com.lormedex.wifishare.logic.AppManager;

public class UpgradeExitListener implements DialogInterface.OnClickListener {

	final UpgradeDialog dialog;

	public UpgradeExitListener(UpgradeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismiss();
		AppManager.getAppManager().finishAllActivity();
	}

}
