/*
 * Builds an alert dialog for a new version, titled with its version name and showing its notes.
 * Constructing it also records the upgrade level in ApSettings. Level 1 makes the dialog
 * non-cancelable, so back or an outside tap can't close it, and the buttons are download-and-exit
 * or exit. Any other level offers download or close.
 */
package com.lormedex.wifishare.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.infos.Software;
import com.lormedex.wifishare.util.ApSettings;

import unnamed.UpgradeCloseListener;
import unnamed.UpgradeDownloadExitListener;
import unnamed.UpgradeDownloadListener;
import unnamed.UpgradeExitListener;

/**
 * 升级对话框：显示新版本的更新说明。强制升级（级别 1）只能下载并退出或退出，其他级别可下载或关闭
 */
public class UpgradeDialog extends AlertDialog {

    public UpgradeDialog(Context context, Software software) {
        // The two-argument form takes the level from the Software; the three-argument form lets a
        // caller override it.
        this(context, software, software.getUpgradeLevel());
    }

    public UpgradeDialog(Context context, Software software, int upgradeLevel) {
        super(context);
        ApSettings.getInstance(context).setUpgradeType(upgradeLevel); // 记下最近一次的升级级别
        setTitle(context.getString(R.string.upgrade_title, software.getVersionName()));
        setMessage(software.getNotes());
        if (upgradeLevel == 1) {
            setCancelable(false);
            setButton(BUTTON_POSITIVE, context.getText(R.string.upgrade_download_exit),
                    new UpgradeDownloadExitListener(this, context, software));
            setButton(BUTTON_NEGATIVE, context.getText(R.string.upgrade_exit), new UpgradeExitListener(this));
        } else {
            setButton(BUTTON_POSITIVE, context.getText(R.string.upgrade_download),
                    new UpgradeDownloadListener(this, context, software));
            setButton(BUTTON_NEGATIVE, context.getText(R.string.upgrade_close), new UpgradeCloseListener(this));
        }
    }
}
