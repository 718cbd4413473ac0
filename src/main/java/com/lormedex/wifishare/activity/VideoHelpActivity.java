/*
 * Shows a help screen with a back button and a forum button, which hands a web URL to any app that
 * handles the VIEW action. Page start/end and resume/pause are reported to the analytics agent as
 * the activity resumes and pauses.
 */
package com.lormedex.wifishare.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;

public class VideoHelpActivity extends BaseActivity implements View.OnClickListener {
	private static final String tag = VideoHelpActivity.class.getSimpleName();
	private TextView titleText;
	private ImageView backButton;
	private ImageView intoForumButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_help);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.video_help_tex);

		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		// The shared title bar layout may hide back, so it is made visible here explicitly.
		backButton.setVisibility(View.VISIBLE);

		intoForumButton = (ImageView) findViewById(R.id.into_forum_btn);
		intoForumButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.into_forum_btn:
				Intent intent = new Intent();
				// No target package is set, so the system picks a handler for the URL, or
				// startActivity fails if none exists.
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse("http://share.example/forum.php"));
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
}
