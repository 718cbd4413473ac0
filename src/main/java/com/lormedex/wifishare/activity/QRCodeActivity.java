/*
 * Shows the text of a scanned code, taken from the launching intent's SCAN_RESULT extra, under a
 * fixed title. The back button is the only view wired to onClick, and it closes the screen.
 */
package com.lormedex.wifishare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormedex.wifishare.R;

/**
 * 二维码扫描结果：显示扫到的原文
 */
public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.qrcode_title);
        ((TextView) findViewById(R.id.qrcode_result_text)).setText(getIntent().getStringExtra("SCAN_RESULT"));
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
