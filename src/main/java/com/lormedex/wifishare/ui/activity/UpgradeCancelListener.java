package com.lormedex.wifishare.ui.activity;

import android.content.DialogInterface;

/**
 * The user closed the checking dialog. The check goes on (a tap on the version row meanwhile shows
 * the dialog again); the cancelled dialog is dropped so that its answer has nothing to dismiss.
 */
public class UpgradeCancelListener implements DialogInterface.OnCancelListener {

	private final MoreActivity activity;

	public UpgradeCancelListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.progressDialog = null;
	}
}
