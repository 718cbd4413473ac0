/*
 * Builds a share screen where the user edits a message and sends it, with a link and a thumbnail,
 * to a WeChat chat, WeChat Moments, QQ or Weibo. Each click goes through onClick to one sender per
 * service. Each sender reads the edited text at send time and sets the sharing flag. While that
 * flag is set, share clicks are blocked until onResume, the Weibo response callback or the Weibo
 * request listener clears it. Weibo goes through its app when that app is installed, otherwise
 * through a stored or newly authorized token. Status and notification work is posted to a Handler
 * as messages tagged by what.
 */
package com.lormedex.wifishare.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AccessTokenKeeper;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;

import java.io.ByteArrayOutputStream;

import unnamed.QQShareListener;
import unnamed.ShareMessageHandler;
import unnamed.ShareTextWatcher;

public class ShareActivity extends BaseActivity implements
        View.OnClickListener, IWeiboHandler.Response {
    private static final String tag = ShareActivity.class.getSimpleName();
    /**
     * Used only to build the counter label in initViews, as the prefix string, then 140, then the
     * suffix string.
     */
    public static final int WEIBO_LIMIT_COUNT = 140;// 微博字数限制
    private IWXAPI wxApi;
    private TextView titleText;
    private ImageView backButton;
    private ImageView qqShareImage;
    private ImageView wechatShareImage;
    private ImageView wechatMomentsShareImage;
    private ImageView sinaShareImage;
    private EditText contentText;
    /**
     * Set true right after a request is handed to a share client, and onClick refuses every button
     * except back while it is true. It is public, so code outside the class can also change it.
     */
    public boolean sharing; // 是否正在分享
    private String shareUrl;
    private Bitmap shareThumbnail;
    private Context context;
    // QQ
    private Tencent tencent;

    /** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能  */
    private Oauth2AccessToken accessToken;

    private IWeiboShareAPI weiboApi;

    /** 微博微博分享接口实例 */
    private StatusesAPI statusesApi;

    /**
     * In the shown code it is written only through setAuthPending.
     */
    private boolean authPending = false;
    private TextView shareCountText;

    /**
     * Gets every message this class posts: what 2 carries a value in arg1, and what 3 carries the
     * notification manager in obj and the notification id in arg1.
     */
    private Handler handler = new ShareMessageHandler(this);

    public interface ImageLoaderCallback {
        void refresh(Bitmap bmp);
    }

    /**
     * These static accessors give code outside the class access to private members. setAuthPending
     * returns the same value it stored.
     */
    public static TextView getShareCountText(ShareActivity activity) {
        return activity.shareCountText;
    }

    public static String getTag() {
        return tag;
    }

    public static void displayNotification(ShareActivity activity, long time, String msg) {
        activity.showNotification(time, msg);
    }

    public static boolean setAuthPending(ShareActivity activity, boolean authPending) {
        activity.authPending = authPending;
        return authPending;
    }

    public static Handler getHandler(ShareActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry, even though the screen opens on an editable text
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_share);
        // Stored before the SDK setup below, which takes it as the Context, and reused later by
        // the Weibo auth path.
        this.context = this;
		String appId = "YOUR_WECHAT_APP_ID";
		wxApi = WXAPIFactory.createWXAPI(context, appId, true);
		// Registration happens once here, and shareToWeChat reuses this same wxApi for its checks
		// and its sendReq.
		wxApi.registerApp(appId);
		String qqappid = "YOUR_QQ_APP_ID";
		tencent = Tencent.createInstance(qqappid, context);
        initShareContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initShareContent() {
        String content = this.getString(R.string.share_message);
		// The WeChat and Weibo-app paths link to shareUrl, while shareToQQ puts its own literal
		// URLs into its bundle.
		shareUrl = "http://share.example";
        initViews(content);
    }

    private void initViews(String shareContent) {
        backButton = (ImageView) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.share_to_friend);

        qqShareImage = (ImageView) findViewById(R.id.share_qq_img);
        wechatShareImage = (ImageView) findViewById(R.id.share_wechat_img);
        wechatMomentsShareImage = (ImageView) findViewById(R.id.share_wechatmoments_img);
        sinaShareImage =  (ImageView) findViewById(R.id.share_sina_img);
        backButton.setOnClickListener(this);
        qqShareImage.setOnClickListener(this);
        wechatShareImage.setOnClickListener(this);
        wechatMomentsShareImage.setOnClickListener(this);
        sinaShareImage.setOnClickListener(this);

        shareCountText = (TextView) findViewById(R.id.share_count_txt);
        shareCountText.setTextColor(Color.BLACK);
        shareCountText.setText(getResources().getString(R.string.commonshare_weibo_textnum)
                + WEIBO_LIMIT_COUNT
                + getResources().getString(R.string.commonshare_weibo_content_suffix));
        contentText = (EditText) findViewById(R.id.share_content_txt);
        // The watcher is added before setText, so the initial message already passes through it.
        contentText.addTextChangedListener(new ShareTextWatcher(this));
        contentText.setText(shareContent);
        // Puts the cursor after the last character of the preset message.
        contentText.setSelection(shareContent.length());
    }

    @Override
    public void onClick(View v) {
        // The launcher icon is decoded on the first click of any button and then reused, so every
        // sender below gets a non-null thumbnail.
        if (shareThumbnail == null) {
            shareThumbnail = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        // While a share is in flight, only back still works; any other button shows a toast and
        // does nothing.
        if (R.id.back_btn != v.getId() && sharing) {
            Toast.makeText(this, this.getString(R.string.running_background),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()) {
            case R.id.share_wechat_img: {
                // Chat and Moments share one sender, which differs only in the scene constant and
                // the title it builds.
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                break;
            }
            case R.id.share_qq_img: {
                shareToQQ();
                break;
            }
            case R.id.share_wechatmoments_img: {
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                break;
            }
            case R.id.share_sina_img: {
                shareToWeibo();
                break;
            }
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from a share client, clears the flag. On the
        // WeChat path this is the only reset in this class.
        sharing = false;
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    /**
     * Posts a status-bar notification with msg as its ticker and text. If time is positive, it
     * also queues a what 3 message for the handler after time milliseconds. Any exception is
     * printed and swallowed, so callers never see a failure.
     */
    private void showNotification(long time, String msg) {
        try {
            NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The same id is used to cancel, notify and tag the delayed message, so a new call
            // replaces the notification from an earlier one.
            notifManager.cancel(165191050);
            long when = System.currentTimeMillis();
            Notification notification = new Notification(
                    R.mipmap.ic_launcher,
                    msg, when);
            // Built with an empty Intent and request code 0, so the notification has a content
            // intent without targeting a specific screen.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    this,
                    0x00,
                    new Intent(),
                    0x00);
            notification.setLatestEventInfo(this, this.getString(R.string.app_name), msg,
                    contentIntent);
            // Plain assignment, so FLAG_AUTO_CANCEL replaces any flags set earlier and the
            // notification is removed when it is tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notifManager.notify(
                    165191050,
                    notification);

            // 延时取消通知
            if (time > 0) {
                Message message = handler.obtainMessage();
                message.what = 3;
                message.obj = notifManager;
                message.arg1 = 165191050;
                handler.sendMessageDelayed(message, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ternary binds looser than the concatenation, so a type of "webpage" at millis 1234 gives
     * "webpage1234", while a null type gives just "1234".
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }


    /**
     * Encodes the bitmap as PNG into memory and returns the bytes. With needRecycle true, the
     * bitmap is recycled after compress has already written its bytes, so the caller must not draw
     * it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	private void shareToWeChat(final int scene) {
		// If the client is missing or too old for the API, a what 2 message is posted and nothing
		// is sent.
		if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
            Message message = handler.obtainMessage();
            message.what = 2;
            // Here arg1 is a string resource id. onResponse puts small plain integers into arg1
            // for the same what.
            message.arg1 = R.string.wechat_client_inavailable;
            handler.sendMessage(message);
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
        // Moments gets the app name and a subtitle on two lines, joined with the platform line
        // separator. Chat gets only the app name.
        if (SendMessageToWX.Req.WXSceneTimeline == scene) {
            msg.title = this.getString(R.string.app_name) + System.getProperty("line.separator")
                    + this.getString(R.string.wechatmoments_subtitle);
        } else {
            msg.title = this.getString(R.string.app_name);
        }
		msg.description = contentText.getText().toString();
        Log.i(tag, "title:" + msg.title);
		// shareThumbnail is non-null here because onClick decodes it before dispatch. It is not
		// recycled, so later shares can reuse it.
		msg.thumbData = bmpToByteArray(shareThumbnail, false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = scene;
		wxApi.sendReq(req);
        // The flag is set whatever sendReq returns.
        sharing = true;
	}

    // 分享QQ
    private void shareToQQ() {
        // The QQ request uses fixed literal URLs for both the link and the image, and takes only
        // its summary from the edited text.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", this.getString(R.string.app_name));
        params.putString("targetUrl","http://share.example");
        params.putString("summary", contentText.getText().toString());
        params.putString("imageUrl", "http://share.example");
        params.putString("appName",  this.getString(R.string.app_name));

        // The listener is given this activity, so it can reach the accessors and the sharing
        // field.
        tencent.shareToQQ(this, params, new QQShareListener(this));
        sharing = true;
    }

    // 分享Weibo
    private void shareToWeibo() {
        // 创建微博分享接口实例
        String appKey = "YOUR_WEIBO_APP_KEY";
        String REDIRECT_URL = "http://auth.example/callback/wifi";
        String SCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog,invitation_write";
        // The API object is created again on every Weibo click, replacing the previous one.
        weiboApi = WeiboShareSDK.createWeiboAPI(ShareActivity.this, appKey);
        if (weiboApi.isWeiboAppInstalled()) {
            weiboApi.registerApp();
            // Gives the activity's launch intent to the SDK, with this activity as the Response
            // callback.
            weiboApi.handleWeiboResponse(getIntent(), this);
            // 初始化微博的分享消息
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = this.getString(R.string.app_name);
            mediaObject.description = contentText.getText().toString();
            mediaObject.defaultText = contentText.getText().toString();
            mediaObject.setThumbImage(shareThumbnail);
            mediaObject.actionUrl = shareUrl;

            WeiboMultiMessage message = new WeiboMultiMessage();
            message.mediaObject = mediaObject;

            // 初始化从第三方到微博的消息请求
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = message;

            weiboApi.sendRequest(request);
            sharing = true;
        } else {
            // 开启微博认证
            WeiboAuth weiboAuth = new WeiboAuth(context, appKey, REDIRECT_URL, SCOPE);
            // Without the Weibo app, a saved token is tried first. Only when it is missing or not
            // valid does the user go through web authorization.
            accessToken = AccessTokenKeeper.readAccessToken(context);
            if (accessToken.isSessionValid()) {
                statusesApi = new StatusesAPI(accessToken);
                statusesApi.update(contentText.getText().toString(), null, null, requestListener);
                sharing = true;
            } else {
                // On success, WeiboAuthHandler saves the token and posts the status itself, so the
                // user does not need to tap again.
                weiboAuth.anthorize(new WeiboAuthHandler());
            }
        }
    }

    /**
     * Inner class, so it writes this activity's token, API and sharing fields directly. Its
     * private constructor means only this activity creates it.
     */
    class WeiboAuthHandler implements WeiboAuthListener {

        private WeiboAuthHandler() {
        }

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // Only a valid token is saved, so the next shareToWeibo call can post directly without
            // authorizing again.
            if (accessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(ShareActivity.this, accessToken);
                statusesApi = new StatusesAPI(accessToken);
                statusesApi.update(contentText.getText().toString(), null, null, requestListener);
                sharing = true;
                Toast.makeText(ShareActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            } else {
                values.getString("code");
                // On a token that is not valid, only a toast is shown, and sharing keeps whatever
                // value it had.
                Toast.makeText(ShareActivity.this, "授权失败", 10).show();
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(ShareActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // 微博分享回调
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Clears the flag for any code. Codes 0, 1 and 2 are then posted as what 2 with arg1 set
        // to 1, 3 and 2 respectively, and any other code posts nothing.
        sharing = false;
        switch (baseResp.errCode) {
            case 0:
                Message message = handler.obtainMessage();
                message.what = 2;
                message.arg1 = 1;
                handler.sendMessage(message);
                break;
            case 1:
                Message message1 = handler.obtainMessage();
                message1.what = 2;
                message1.arg1 = 3;
                handler.sendMessage(message1);
                break;
            case 2:
                Message message2 = handler.obtainMessage();
                message2.what = 2;
                message2.arg1 = 2;
                handler.sendMessage(message2);
                break;
        }
    }

    /**
     * Callback for status updates sent with a token. Both completion and error clear sharing, so a
     * failed post does not leave the buttons blocked.
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            // An empty or null response is not logged, but it still clears the flag.
            if (!TextUtils.isEmpty(response)) {
                Log.i(tag, response);
            }
            sharing = false;
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Log.i(tag, "sharing failed:" + e.getMessage());
            sharing = false;
        }
    };
}
