/*
 * Dialog whose two buttons both dismiss it. The confirm button first launches the system's data
 * roaming settings screen.
 */
package com.lormedex.wifishare.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.lormedex.wifishare.R;

/**
 * 移动数据未开启的提示框：去设置 打开系统的移动网络设置，取消 关闭
 */
public class OpenNetDialog extends Dialog implements View.OnClickListener {

    public OpenNetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_net);
        findViewById(R.id.open_net_btn).setOnClickListener(this);
        findViewById(R.id.open_net_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_net_btn) {
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            // The dialog's context need not be an activity, and starting an activity from a
            // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
        dismiss();
    }
}
