/*
 * Shows the app's About page: a title, a version line, and clickable website and email entries.
 * onCreate registers the activity with ApplicationPool, inflates the layout and calls initViews,
 * which fills the texts and routes clicks from the back button, website and email views to
 * onClick. onClick closes the page or starts another app through an Intent. onResume and onPause
 * bracket each visit with MobclickAgent page and session calls.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.util.AppUtils;
import com.lormedex.wifishare.logic.ApplicationPool;

public class AboutActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private TextView versionText;
	private TextView websiteText;
	private TextView emailText;
	/**
	 * The simple class name, "AboutActivity", is the page key, so onPageStart and onPageEnd must
	 * receive the same string.
	 */
	private static final String pageName = AboutActivity.class.getSimpleName();

	private void initViews() {
		// 标题栏
		titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setText(R.string.about_wifi_internetwizard);
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.about_version);
		// The label resource is joined directly to the version name, so a label "Version " and a
		// version "1.2" give "Version 1.2".
		String currentVersion = this.getResources().getString(R.string.setting_version_str)
				+AppUtils.getVersionName(this);
		versionText.setText(currentVersion);
		// website
		websiteText = (TextView) findViewById(R.id.website);
		// The anchor's href is empty, so the link styling is only visual; opening the site is done
		// by the click listener set below.
		websiteText.setText(Html
				.fromHtml("<font color=\"#0000ff\"><a href=''>"
						+getString(R.string.setting_website_str)
						+ "</a></font>"));
		websiteText.setOnClickListener(this);
		emailText = (TextView) findViewById(R.id.email);
		emailText.setText(Html.fromHtml("<font color=\"#0000ff\"><a href=''>"
				+getString(R.string.setting_email_content_str)
				+ "</a></font>"));
		emailText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.website:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// The same string resource is shown as the link text and parsed as the URI, so it must
			// hold a full address for ACTION_VIEW to resolve.
			intent.setData(Uri.parse(getString(R.string.setting_website_str)));
			this.startActivity(intent);
			break;
		case R.id.email:
			// ACTION_SENDTO with a mailto URI limits the chooser to apps that send messages,
			// addressed to the shown email string.
			Uri emailUri = Uri.parse("mailto:"
					+ getString(R.string.setting_email_content_str));

			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);

			this.startActivity(emailIntent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationPool.getInstance().addActivity(this);
		setContentView(R.layout.activity_about);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause ends the page before the session, the reverse of the order used in onResume.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

}
