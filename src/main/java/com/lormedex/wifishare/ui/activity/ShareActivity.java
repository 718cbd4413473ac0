/*
 * Share screen that sends an editable message and a link to QQ, WeChat chat, WeChat Moments or
 * Sina Weibo. onCreate registers the WeChat API and creates the Tencent instance, then initData
 * fills the message box and sets shareUrl. onClick decodes the launcher icon as the thumbnail once
 * and routes each target to its share method. While sharing is true, only the back button
 * responds. onResponse reports Weibo client results to ShareHandler as what 2 messages. QQ and
 * web-post results go to listener objects built with this activity.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.openapi.AccessTokenKeeper;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.logic.ApplicationPool;

import java.io.ByteArrayOutputStream;

public class ShareActivity extends Activity implements OnClickListener, IWeiboHandler.Response{
	
	static final String TAG = ShareActivity.class.getSimpleName();

	private ImageView backBtn;
	private TextView titleText;
	private ImageView qqImg;
	private ImageView wechatImg;
	private ImageView wechatMomentsImg;
	private ImageView sinaImg;
	
	private IWXAPI wxApi;
	private Tencent tencent;
	
	private Bitmap thumbnail;
	
	private String shareUrl;
	
	private Context context;
	
	/**
	 * Set true once a share request is dispatched. It is cleared in onResume, when the activity
	 * returns from the share client, and in onResponse, which ends the block on further share
	 * taps.
	 */
	public boolean sharing;
	
	boolean shareDone = false;
	
	// 分享所需成员
		private IWeiboShareAPI weiboApi;
		
    EditText contentText;
    TextView countText;
	
	/**用于微博可以发分享**/
	Oauth2AccessToken accessToken;
	StatusesAPI weiboClient;
	
	Handler handler = new ShareHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationPool.getInstance().addActivity(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_share);
		context = this;
		
		// The app must be registered with the same id before wxApi.sendReq in shareToWechat.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		
		initData();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		sharing=false;
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 用于微博发表的回调函数
	 */
	RequestListener requestListener = new WeiboPostListener(this);
    
    /**
     * The Moments scene gets a two-line title with the Moments subtitle; any other scene gets the app name
     * alone. thumbnail must already be decoded, which onClick does. Without a usable client,
     * message 2 is posted with a string resource id in arg1.
     */
    private void shareToWechat(final int scene){
		if(wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()){
			WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = shareUrl;
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        if (SendMessageToWX.Req.WXSceneTimeline == scene) {
	            msg.title = getString(R.string.app_name)+ System.getProperty("line.separator")+ getString(R.string.wechatmoments_subtitle);
	        } else {
	            msg.title = getString(R.string.app_name);
	        }
	        msg.description = contentText.getText().toString();
	        Log.i(TAG, "title:" + msg.title);
	        // needRecycle is false, so the cached thumbnail stays usable for later shares.
	        msg.thumbData = bitmapToBytes(thumbnail, false);
	        
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("webpage");
	        req.message = msg;
	        req.scene = scene;
	        wxApi.sendReq(req);
	        sharing=true;
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.arg1 = R.string.wechat_client_inavailable;
			handler.sendMessage(msg);
		}
    }
    
    /**
     * Cancels any notification with the same id first, so at most one is shown. AUTO_CANCEL
     * removes it when tapped. A positive time posts a what 3 message, carrying the manager and id,
     * after that many milliseconds. Exceptions are printed and swallowed.
     */
    void showNotification(final long time, final String message){
		try {
			final int notifyId = 165191050;
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(notifyId);
			long when = System.currentTimeMillis();
			Notification n = new Notification(R.drawable.ic_launcher, message, when);
			Intent nullIntent = new Intent();
			PendingIntent pIntent = PendingIntent.getActivity(this, 0, nullIntent, 0);
			n.setLatestEventInfo(this, getString(R.string.app_name), message, pIntent);
			n.flags = Notification.FLAG_AUTO_CANCEL;
			manager.notify(notifyId, n);
			if(time > 0){
				Message msg = handler.obtainMessage();
				msg.what = 3;
				msg.obj = manager;
				msg.arg1 = notifyId;
				handler.sendMessageDelayed(msg, time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * The text watcher is attached before setText, so it also sees the default message. The cursor
     * is placed at the end of the message.
     */
    private void initViews(final String message){
		backBtn = (ImageView) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.share_to_friend);
		qqImg = (ImageView) findViewById(R.id.share_qq_img);
		wechatImg = (ImageView) findViewById(R.id.share_wechat_img);
		wechatMomentsImg = (ImageView) findViewById(R.id.share_wechatmoments_img);
		sinaImg = (ImageView) findViewById(R.id.share_sina_img);
		
		backBtn.setOnClickListener(this);
		qqImg.setOnClickListener(this);
		wechatImg.setOnClickListener(this);
		wechatMomentsImg.setOnClickListener(this);
		sinaImg.setOnClickListener(this);
        
        countText = (TextView) findViewById(R.id.share_count_txt);
        countText.setTextColor(android.graphics.Color.BLACK);
        // The counter starts at 140 between its prefix and suffix strings.
        countText.setText(getResources().getString(R.string.commonshare_weibo_textnum)
                + 140 + getResources().getString(R.string.commonshare_weibo_content_suffix));
        contentText = (EditText) findViewById(R.id.share_content_txt);
        contentText.addTextChangedListener(new ShareTextWatcher(this));
        contentText.setText(message);
        contentText.setSelection(message.length());
	}
    
    /**
     * Compresses to PNG into memory; recycling, when requested, happens after compression. The
     * bytes are taken before the stream is closed.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle){
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
	    if (needRecycle){
	        bitmap.recycle();
	    }
	    byte[] result = output.toByteArray();
	    try {
	    	output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return result;
	}
    
  	/**
  	 * Tags a request with the type followed by the current millis; a null type yields the millis
  	 * alone.
  	 */
  	private String buildTransaction(final String type){
  		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
  	}
  	
  	private void initData(){
  		//msg 分享时默认显示的文字
  		final String msg = getString(R.string.share_message);
  		shareUrl = "http://www.share-app.example";
  		
  		initViews(msg);
  	}
  	
  	/**
  	 * sharing is set as soon as the request is handed to Tencent, whatever the outcome;
  	 * QqShareListener receives the result.
  	 */
  	private void shareToQq(){
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", getString(R.string.app_name));
		params.putString("targetUrl", "http://www.share-app.example");
		params.putString("summary",  contentText.getText().toString());
		params.putString("imageUrl", "http://www.share-app.example");
		params.putString("appName", getString(R.string.app_name));
		
		tencent.shareToQQ(ShareActivity.this, params, new QqShareListener(this));
  		sharing=true;
  	}
  	
  	/**
  	 * The API object is rebuilt on each call. With the Weibo client installed, the message is sent
  	 * as a webpage object with a fresh GUID. Otherwise a stored token is used to post the text
  	 * directly, and without a valid token authorization starts. sharing is not set on the
  	 * authorization path.
  	 */
  	private void shareToWeibo(){
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		if(weiboApi.isWeiboAppInstalled()){
			weiboApi.registerApp();
			weiboApi.handleWeiboResponse(getIntent(), this);
			final WebpageObject webpage = new WebpageObject();
			webpage.identify = Utility.generateGUID();
			webpage.title = getString(R.string.app_name);
			webpage.description = contentText.getText().toString();
			webpage.defaultText =  contentText.getText().toString();
			webpage.setThumbImage(thumbnail);
			webpage.actionUrl = shareUrl;
			WeiboMultiMessage message = new WeiboMultiMessage();  
			message.mediaObject = webpage;
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = message;
			weiboApi.sendRequest(request);
	        sharing=true;
		}
		else {	
			WeiboAuth weiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY", "http://auth.share-app.example/callback/wifi", "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write");
			accessToken=AccessTokenKeeper.readAccessToken(context);
			if(accessToken.isSessionValid()){
				weiboClient=new StatusesAPI(accessToken);
				weiboClient.update(contentText.getText().toString(), null, null, requestListener);
				sharing=true;
			}else{
				weiboAuth.anthorize(new WeiboAuthCallback(this));
			}
		}
  	}
  	
	@Override
	public void onClick(View v) {
		// Decoded on the first tap and reused for every later share.
		if(null==thumbnail)
			thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		// Back is always handled; the other targets run only when no share is in progress.
		if (R.id.back_btn == v.getId()||!sharing) {
			switch (v.getId()) {
			case R.id.share_qq_img:
				shareToQq();
				break;
			case R.id.share_wechat_img:
				shareToWechat(SendMessageToWX.Req.WXSceneSession);
				break;
			case R.id.share_wechatmoments_img:
				shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
				break;
			case R.id.share_sina_img:
				shareToWeibo();
				break;
			case R.id.back_btn:
				finish();
				break;
			default:
				break;
			}
		}
		else{
			Toast.makeText(ShareActivity.this,getString(R.string.running_background),Toast.LENGTH_SHORT).show();
		}			
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// errCode 0, 1 and 2 become arg1 1, 3 and 2 (success, cancel, fail); any other code posts
		// nothing but still clears sharing.
		sharing=false;
		// 来接收微客户端博请求的数据。
				switch (baseResp.errCode) {
				case 0:
					Message success = handler.obtainMessage();
					success.what = 2;
					success.arg1 = 1;
					handler.sendMessage(success);
					break;
				case 1:
					Message cancel = handler.obtainMessage();
					cancel.what = 2;
					cancel.arg1 = 3;
					handler.sendMessage(cancel);
					break;
				case 2:
					Message fail = handler.obtainMessage();
					fail.what = 2;
					fail.arg1 = 2;
					handler.sendMessage(fail);
					break;
				}
	}
}
