/*
 * Shows the about screen with a title, the app version and two link-styled texts for a website and
 * a contact email. onCreate inflates the layout before initViews looks up each view, so every view
 * and click handler exists before onClick can run. onClick sends the back button to finish, the
 * email text to a mail composer and the website text to a view intent. onResume and onPause
 * bracket the page for analytics under the class's simple name.
 */
package com.lormedex.wifishare.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.utils.LormedexApUtil;

/**
 * 关于 页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = AboutActivity.class.getSimpleName();
    private TextView titleText;
    private ImageView backButton;
    private TextView websiteText;// Wifigx官网
    private TextView emailText;// 联系邮箱
    private TextView versionText;//app版本名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SystemBarTint改变顶部和底部颜色
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initViews();
    }

    /** 绑定布局数据和事件 */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.about_wifi_internetwizard);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.about_version);
        // The version label is the string resource followed directly by the name LormedexApUtil
        // returns, with no separator added here.
        versionText.setText(getResources().getString(R.string.setting_version_str) + LormedexApUtil.getAppVersionName(this));// 填入版本名称

        websiteText = (TextView) findViewById(R.id.website);
        // The anchor has an empty href, so the markup only sets the blue link look; the click
        // itself is handled in onClick.
        websiteText.setText(Html.fromHtml("<font color=\"#0000ff\"><a href=''>" + getString(R.string.setting_website_str) + "</a></font>"));
        websiteText.setOnClickListener(this);

        emailText = (TextView) findViewById(R.id.email);
        emailText.setText(Html.fromHtml("<font color=\"#0000ff\"><a href=''>" + getString(R.string.setting_email_content_str) + "</a></font>"));
        emailText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.email:
                // The mailto URI uses the same string resource that the email text shows, so
                // changing that resource changes both the label and the recipient.
                Uri uri = Uri.parse("mailto:" + getString(R.string.setting_email_content_str));
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(mailIntent);
                break;
            case R.id.website:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(getString(R.string.setting_website_str)));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page end is logged before the session pause, the reverse of onResume, which resumes
        // the session before starting the page.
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
        super.onDestroy();
    }
}
