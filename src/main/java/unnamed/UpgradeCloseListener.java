/*
 * Dismisses the upgrade dialog when its button is pressed, without starting a download or closing
 * any activities.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormedex.wifishare.dialog.UpgradeDialog;

public class UpgradeCloseListener implements DialogInterface.OnClickListener {

	final UpgradeDialog dialog;

	public UpgradeCloseListener(UpgradeDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismiss();
	}

}
