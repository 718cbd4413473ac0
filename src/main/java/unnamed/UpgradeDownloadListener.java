/*
 * Starts the APK download service for the software given at construction and dismisses the upgrade
 * dialog. The app's activities keep running, unlike the exit variant, which also finishes them
 * all.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.lormedex.wifishare.dialog.UpgradeDialog;
import com.lormedex.wifishare.infos.Software;
import com.lormedex.wifishare.utils.LormedexApUtil;

public class UpgradeDownloadListener implements DialogInterface.OnClickListener {

	final UpgradeDialog dialog;
	final Context context;
	final Software software;

	public UpgradeDownloadListener(UpgradeDialog dialog, Context context, Software software) {
		this.dialog = dialog;
		this.context = context;
		this.software = software;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		LormedexApUtil.startDownApkService(context, software, false);
		dialog.dismiss();
	}

}
