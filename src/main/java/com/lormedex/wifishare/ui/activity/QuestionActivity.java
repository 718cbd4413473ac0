/*
 * Shows a local help page in a WebView, under a title bar with a back button. onCreate takes the
 * page address from the questionUrl intent extra, replacing the field's default. initWebView then
 * configures the view and loads that address.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.logic.ApplicationPool;

public class QuestionActivity extends Activity implements View.OnClickListener{
	private static final String logTag = QuestionActivity.class.getSimpleName();
	private String questionUrl = "file:///android_asset/html/cjwt.html"; 
	private TextView titleText;
	private ImageView backBtn;
	private WebView webView;
	
    /**
	 * 初始化问题Url界面
	 */
	private void initWebView(){
		// Overview mode with a wide viewport scales the page to the screen width. Loading comes
		// last, after the settings are applied.
		WebSettings settings = webView.getSettings();
		//使其适应屏幕
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		// 给webview设置透明背景
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.loadUrl(questionUrl);
		
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            	finish();
                break;
            default:
                break;
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationPool.getInstance().addActivity(this);
		setContentView(R.layout.activity_question);
		// The extra replaces the default address; MoreActivity sends this same asset path.
		this.questionUrl = getIntent().getStringExtra("questionUrl");
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText(R.string.more_question);
		backBtn = (ImageView)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		webView = (WebView)findViewById(R.id.user_webview);
		//webView背景色设置为黑色
		webView.setBackgroundColor(Color.parseColor("#000000")); 
		// initWebView sets a transparent background after the black one above, so transparency is
		// what remains.
		initWebView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}
	
}
