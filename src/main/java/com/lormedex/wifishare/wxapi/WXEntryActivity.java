/*
 * Receives the share result that the IWXAPI SDK sends back to the app. onCreate builds the API
 * with the app id, registers it and passes the launching intent to handleIntent, which calls back
 * onReq or onResp on this activity. onResp turns the result code into a toast message and closes
 * the activity. onResume and onPause report this page and the session to MobclickAgent under the
 * class name tag.
 */
package com.lormedex.wifishare.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String tag = WXEntryActivity.class.getSimpleName();
	
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		
		Log.e("shareUrl", "onCreate registerApp");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("shareUrl", "onResp:" + resp.errStr);
		
		// Any result code not matched below keeps this default message.
		int tip = R.string.unlocked;
		switch (resp.errCode){
		case BaseResp.ErrCode.ERR_OK:
			tip = R.string.share_completed;
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			tip = R.string.share_canceled;
			
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			tip = R.string.share_failed;
			
			break;
		}
		
		Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
		// The activity exists only to receive the result, so it closes once the toast is shown.
		this.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
}
