/*
 * Collects feedback text and optional contact details and submits them. submitFeedback runs a
 * chain of checks, each of which shows a Toast and returns: network availability, empty text, the
 * countExceeded flag and contact length. Only when every check passes does it show a progress
 * dialog and hand the trimmed values to a FeedbackSubmitter with a FeedbackCallback. The dialog is
 * held in a field so onDestroy can dismiss it if the activity ends first.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.api.feedback.FeedbackSubmitter;
import com.lormedex.wifishare.util.AppUtils;
import com.lormedex.wifishare.logic.ApplicationPool;

public class FeedbackActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private EditText contentEdit;
	private EditText contactEdit;
	private Button submitButton;
	ProgressDialog progressDialog;
	private TextView titleText;

	/**
	 * This field is package-private and is only read in this class, inside submitFeedback; code
	 * elsewhere in the package can set it.
	 */
	boolean countExceeded = false;

	private static final String pageName = FeedbackActivity.class.getSimpleName();
	
	/**
	 * Created during field initialization with this activity and attached to the content box in
	 * initViews.
	 */
	private TextWatcher textWatcher = new FeedbackTextWatcher(this);
	
	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setText(R.string.feedback);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		contentEdit.addTextChangedListener(textWatcher);
		contactEdit = (EditText) findViewById(R.id.feedback_contact);
		backButton = (ImageView) findViewById(R.id.back_btn);
		submitButton = (Button) findViewById(R.id.feedback_btn);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void submitFeedback(){
		// The network check runs first, so an offline user gets the network message even when the
		// text is empty.
		if (!AppUtils.isNetworkAvailable(FeedbackActivity.this)) {
			Toast.makeText(FeedbackActivity.this, R.string.setting_error_net_str,
					Toast.LENGTH_SHORT).show();
			return;
		} 
		String feedbackText = contentEdit.getText().toString();
		// Only zero-length text is rejected; text of spaces alone passes and is sent as an empty
		// string after trim.
		if (TextUtils.isEmpty(feedbackText)) {
			Toast.makeText(FeedbackActivity.this, R.string.feedback_text_null, Toast.LENGTH_SHORT).show();
			return;
		}
		if(countExceeded){
			Toast.makeText(this, R.string.feedback_out_count_str, Toast.LENGTH_SHORT).show();
			return;
		}
		String contact = contactEdit.getText().toString();
		// The length is measured before spaces are removed, so a 31-character entry with two
		// spaces is rejected even though it would be 29 characters after stripping.
		if (!TextUtils.isEmpty(contact) && contact.length() > 30) {
			Toast.makeText(FeedbackActivity.this, R.string.feedback_phone_out_count,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The dialog is indeterminate and cancelable, so pressing back hides it without stopping
		// the submission.
		progressDialog = ProgressDialog.show(FeedbackActivity.this,
				getText(R.string.wifi_connect_hint),
				getText(R.string.submit_loading), true, true);
		FeedbackSubmitter submitter = new FeedbackSubmitter(this);
		submitter.setCallback(new FeedbackCallback(FeedbackActivity.this));
		// The feedback keeps its inner spaces; every space is removed from the contact.
		submitter.submit(feedbackText.trim(), contact.replace(" ", "").trim());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_btn:
			submitFeedback();
			break;
		case R.id.back_btn:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_ui);
		ApplicationPool.getInstance().addActivity(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity; nulling the field
		// prevents a second dismiss.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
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
