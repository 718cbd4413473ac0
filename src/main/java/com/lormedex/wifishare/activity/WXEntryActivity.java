/*
 * Receives WeChat SDK callbacks. onCreate builds and registers the API object, then passes the
 * launching intent to handleIntent with this activity as the handler. A response is turned into a
 * toast message from its error code, and the activity then closes.
 */
package com.lormedex.wifishare.activity;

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

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	private final static String TAG = WXEntryActivity.class.getSimpleName();
	private IWXAPI wxApi;//微信
	
	protected void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd(TAG); 
		 MobclickAgent.onPause(this);
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID",true);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		// Dispatches the launching intent to onReq or onResp on this activity.
		wxApi.handleIntent(getIntent(), this);
		Log.e("shareUrl", "onCreate registerApp");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); 
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}
	@Override
	public void onResp(BaseResp resp) {
		Log.e("shareUrl", "onResp:" + resp.errStr);
		int code = resp.errCode;//返回码
		int textId;//资源id
		// Success, user cancel and auth denied each get their own string, and every other code
		// falls to the default.
		switch (code) {
		case BaseResp.ErrCode.ERR_OK:
			textId = R.string.share_completed;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			textId = R.string.share_canceled;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			textId = R.string.share_failed;
			break;
		default: 
			textId = R.string.unlocked;
			break;
		}
		Toast.makeText(this, textId, Toast.LENGTH_LONG).show();
		// Closes right after the toast, so the toast is this activity's only visible result.
		finish();
	}
}
