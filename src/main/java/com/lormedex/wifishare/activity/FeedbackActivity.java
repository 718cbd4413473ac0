/*
 * Collects feedback text and optional contact details and sends them to a server. The content
 * field gets a FeedbackTextWatcher built with this activity, and submission attaches a
 * FeedbackResultListener. Static accessors expose the private progress dialog and limit flag to
 * those helpers. submitFeedback checks the network, empty content, the limit flag and the contact
 * length in that order, and stops with a toast at the first failure. If all checks pass, it shows
 * a cancelable progress dialog and starts a FeedbackHandler; onDestroy dismisses any dialog still
 * held.
 */
package com.lormedex.wifishare.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.handler.FeedbackHandler;
import com.lormedex.wifishare.utils.LormedexApUtil;

import unnamed.FeedbackTextWatcher;
import unnamed.FeedbackResultListener;

/**
 * 意见反馈 页面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = FeedbackActivity.class.getSimpleName();
    private TextView titleText;
    private TextView rightButton;
    private ImageView backButton;
    private EditText contentEdit;// 输入反馈内容
    private EditText contactEdit; // 输入联系人信息
    private ProgressDialog progressDialog;

    /**
     * Changed only through setLimitReached; submitFeedback refuses to send while it is true.
     */
    private boolean limitReached = false; // 超过限制的标志
    private TextWatcher textWatcher = new FeedbackTextWatcher(this) ;

    /**
     * These static accessors let helper classes outside this package read and write the private
     * fields; each setter returns the value it stored.
     */
    public static ProgressDialog getProgressDialog(FeedbackActivity activity) {
        return activity.progressDialog;
    }

    public static ProgressDialog setProgressDialog(FeedbackActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    public static boolean setLimitReached(FeedbackActivity activity, boolean limitReached) {
        activity.limitReached = limitReached;
        return limitReached;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.feedback);

        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contentEdit.addTextChangedListener(textWatcher); // 文本变化监听器

        contactEdit = (EditText) findViewById(R.id.feedback_contact);

        backButton = (ImageView) findViewById(R.id.back_btn); // 返回按钮
        rightButton = (TextView) findViewById(R.id.right_btn); // 右上角的”提交“按钮

        rightButton.setText(R.string.submit_text);
        rightButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this); // 关闭退出 ‘反馈’ 页面
        rightButton.setOnClickListener(this); // 提交反馈内容
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn: // 提交反馈
                submitFeedback();
                break;
            case R.id.back_btn: // 退出 反馈页面
                finish();
                break;
        }
    }

    /** 提交反馈信息 */
    private void submitFeedback() {
        if (!LormedexApUtil.isNetConnected(this)) { // 首先查看网络是否连接
            Toast.makeText(this, R.string.setting_error_net_str, Toast.LENGTH_SHORT).show();
            return;
        }
        // 判断 输入框，是否为空，联系方式 是否为空
        String content = contentEdit.getText().toString();
        // Emptiness is tested on the raw text, so content made only of spaces passes this check
        // and is sent as an empty string after trim.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_text_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if (limitReached) { // 反馈内容 超过字数限制
            Toast.makeText(this, R.string.feedback_out_count_str, Toast.LENGTH_SHORT).show();
            return;
        }

        String contact = contactEdit.getText().toString(); // 联系方式EditText 文本内容
        if (!TextUtils.isEmpty(contact)) {
            // The 30-character limit counts the raw text, spaces included, before they are
            // stripped; for example, a 32-character entry holding four spaces is refused even
            // though only 28 characters would be sent.
            if (contact.length() > 30) {
                Toast.makeText(this, R.string.feedback_phone_out_count, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The last two arguments make the dialog indeterminate and cancelable, so the user can
        // dismiss it while the request is still running.
        progressDialog = ProgressDialog.show(this, getText(R.string.wifi_connect_hint),
                getText(R.string.submit_loading), true, true);

        // 提交反馈内容到服务端
        FeedbackHandler handler = new FeedbackHandler(this);
        handler.setOnDataRetrieveListener(new FeedbackResultListener(this));
        // 反馈内容去除首尾空格，联系方式去除所有空格键，传给 服务端
        handler.startNetWork(content.trim(), contact.replace(" ", "").trim());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
