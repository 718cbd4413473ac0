/*
 * Main screen for turning a Wi-Fi hotspot on and off, and for editing its name, its password and
 * whether it is open with no password. onCreate binds the views, routes every click to onClick,
 * and registers both a broadcast receiver and an ApStateObserver listener. onResume loads the
 * saved name and password, then calls refreshApState, which reads the live hotspot configuration
 * by reflection and locks or unlocks the fields. The fields apRunning and openApEnabled are the
 * shared state: onClick reads them to decide whether editing, starting or stopping is allowed, and
 * refreshApState rewrites them. The receiver is unregistered in onDestroy.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.data.ap.ApStateObserver;
import com.lormedex.wifishare.data.name.ApNameProvider;
import com.lormedex.wifishare.logic.ApplicationPool;
import com.lormedex.wifishare.ui.widget.RadarView;
import com.lormedex.wifishare.util.AppUtils;
import com.lormedex.wifishare.util.ApSettings;
import com.lormedex.wifishare.util.CommonUtils;
import com.lormedex.wifishare.util.Logger;
import com.lormedex.wifishare.util.PreferenceHelper;
import com.lormedex.wifishare.util.ToastUtil;
import com.lormedex.wifishare.util.WifiApChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

/**
 * @ClassName: MainActivity
 * @JustMain: 主界面，负责热点的开启、关闭与设置
 */
public class MainActivity extends Activity implements View.OnClickListener
{
    /**
     * 雷达视图
     */
    RadarView radarView;
    /**
     * wifi按钮
     */
    TextView wifiButton;
    /**
     * 共享布局
     */
    LinearLayout shareLayout;
    /**
     * 分享朋友textview
     */
    private TextView shareToFriendsText;
    /**
     * 显示连接人数
     */
    private TextView showConnectedText;
    /**
     * ap名称输入框
     */
    EditText apNameEdit;
    /**
     * 换ap名称
     */
    private ImageView apNameMatchImg;
    /**
     * 不能编辑ap名称
     */
    ImageView apNameNoeditImg;
    /**
     * ap密码输入框
     */
    EditText apPwdEdit;
    /**
     * 不能编辑ap密码
     */
    ImageView apPwdNoeditImg;
    /**
     * ap密码显示键
     */
    private ImageView apPwdShowImg;
    /**
     * 是否是开放热点的勾选图
     */
    ImageView apOpenCheckImg;
    /**
     * 开放热点布局,置于ap是否是开放热点上面
     */
    LinearLayout apOpenCheckLayout;
    /**
     * 设置按钮
     */
    private ImageView settingImg;
    /**
     * 更多
     */
    private ImageView moreImg;
    /**
     * 短信分享布局
     */
    private LinearLayout smsToFriendLayout;
    /**
     * share弹出窗口
     */
    PopupWindow sharePopup;
    /**
     * 已连接设备列表
     */
    ArrayList connectedDevices;

    /**
     * 是否是开放热点
     */
    boolean openApEnabled;

    /**
     * 热点运行状态
     */
    boolean apRunning;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * pwd是否可见
     */
    private boolean passwordVisible;
    /**
     * 上次按返回键的时间
     */
    private long lastBackPressTime = 0;
    /**
     * 标签
     */
    private static final String logTag = MainActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate. Every helper, preference and intent call here passes it,
     * so it must be assigned before any of them run.
     */
    Context context;
    /**
     * MainHandler is given this activity when the activity object is constructed, which is before
     * onCreate runs.
     */
    Handler handler = new MainHandler(this);
    /**
     * 接收广播
     */
    private BroadcastReceiver apStateReceiver = new ApStateReceiver(this);

    /**
     * 注册热点监听
     */
    private void registerApListener() {
        // 热点管理开启状态监听
        ApStateObserver.getInstance(this).setListener(
                new ApListener(this));
    }

    /**
     * 需要时进入引导页
     */
    private void startNavigationIfNeeded() {
        // ApSettings decides whether the guide is due. When it is, NavigationActivity is started
        // on top, and this screen keeps setting itself up underneath.
        if (ApSettings.shouldShowNavigation(this)) {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this,
                    NavigationActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The filter holds the platform's hotspot state action plus two app-defined actions. All three
     * are delivered to apStateReceiver, which onDestroy unregisters.
     */
    private void registerApReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // 注册对wifi AP状态变化广播的监听
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // 注册对动态流量广播的监听
        intentFilter.addAction("com.lormedex.wifishare.dynamic_flow");
        intentFilter.addAction("com.lormedex.wifishare.receiver_upgrade");
        registerReceiver(apStateReceiver, intentFilter);
    }

    /**
     * 刷新wifi热点当前的状态
     */
    private void refreshApState() {
        // 获取热点是否开启
        if (WifiApChecker.getInstance(context).isWifiApEnabled()) {
            // getWifiApConfiguration is looked up by reflection on the WifiManager held by
            // WifiApChecker. Any reflection failure below is only printed, so the fields and
            // apRunning keep their previous values.
            try {
                Method method = WifiApChecker.getInstance(context).wifiManager
                        .getClass().getMethod("getWifiApConfiguration");
                method.setAccessible(true);
                // KeyMgmt.NONE is set in allowedKeyManagement when the AP has no password; it
                // drives openApEnabled.
                WifiConfiguration configuration = (WifiConfiguration) method
                        .invoke(WifiApChecker.getInstance(context).wifiManager);
                // 当前热点名称
                apNameEdit.setText(configuration.SSID);
                // 当前热点密码
                apPwdEdit.setText(configuration.preSharedKey);
                // 是否为无密码的key_mgmt
                openApEnabled = configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE);
                // 热点是否开放
                if (openApEnabled) {
                    // 开放热点
                    apOpenCheckImg
                            .setImageResource(R.drawable.ap_open_selected);
                    // An open hotspot greys out the password. After this if/else the password
                    // field is disabled in both branches anyway while the hotspot runs.
                    apPwdEdit.setEnabled(false);
                    apPwdEdit.setTextColor(getResources().getColor(
                            R.color.pwd_gray));
                } else {
                    // 非开放热点
                    apOpenCheckImg
                            .setImageResource(R.drawable.ap_open_unselect);
                    apPwdEdit.setEnabled(true);
                    apPwdEdit.setTextColor(getResources().getColor(
                            R.color.main_font_color));
                }
                // 热点开启后，设置为不可编辑状态
                apNameEdit.setEnabled(false);
                apPwdEdit.setEnabled(false);

                // 热点开启时显示不可编辑的提示图
                apNameNoeditImg.setVisibility(View.VISIBLE);
                apPwdNoeditImg.setVisibility(View.VISIBLE);
                // 热点处于运行状态
                apRunning = true;
                // The live name and password are saved under the same keys onResume reads. For
                // example, a hotspot already running as "Cafe" replaces a saved "MyAp" on the next
                // resume.
                PreferenceHelper.getInstance().putString(context, "apName",
                        apNameEdit.getText().toString());
                PreferenceHelper.getInstance().putString(context, "apPWD",
                        apPwdEdit.getText().toString());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // Hotspot off: the fields unlock. openApEnabled keeps its last value, whether that
            // came from the last live read or a user toggle, and the checkbox and password state
            // follow it.
            apNameEdit.setEnabled(true);
            apPwdEdit.setEnabled(true);
            // 热点是否开放
            if (openApEnabled) {
                // 开放热点
                apOpenCheckImg.setImageResource(R.drawable.ap_open_selected);
                apPwdEdit.setEnabled(false);
                apPwdEdit.setTextColor(getResources().getColor(
                        R.color.pwd_gray));
            } else {
                // 非开放热点
                apOpenCheckImg.setImageResource(R.drawable.ap_open_unselect);
                apPwdEdit.setEnabled(true);
                apPwdEdit.setTextColor(getResources().getColor(
                        R.color.main_font_color));
            }

            // 热点关闭后隐藏不可编辑的提示图
            apNameNoeditImg.setVisibility(View.GONE);
            apPwdNoeditImg.setVisibility(View.GONE);
            // 热点处于停止状态
            apRunning = false;
        }
    }

    /**
     * 取消注册广播
     */
    public void unregisterApReceiver() {
        // Nulling the field makes a second call do nothing. Unregistering a receiver that is no
        // longer registered throws IllegalArgumentException.
        if (apStateReceiver != null) {
            unregisterReceiver(apStateReceiver);
            apStateReceiver = null;
        }
    }

    // 初始化分享到好友对话框
    protected void initSharePopup() {
        // Built lazily on the first share tap. The popup is focusable and wraps its content, and
        // only the SMS row inside it gets a listener, which routes back to onClick.
        View view = View.inflate(context,
                R.layout.pop_share_to_friend, null);
        // 创建一个PopupWindow对象，可获得焦点
        sharePopup = new PopupWindow(
                view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        smsToFriendLayout = (LinearLayout) view
                .findViewById(R.id.sms_to_friend_layout);
        smsToFriendLayout.setOnClickListener(this);
        // 设置一个透明的背景，点击外部或返回键时能使其消失
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable view, chosen by view id. This includes the SMS row
        // that lives inside the popup.
        switch (v.getId()) {
            // 开放热点选择框
            case R.id.ap_open_check_layout:
                // While the hotspot runs, the open/closed choice is locked, and the toast asks the
                // user to stop sharing first.
                if (apRunning) {
                    ToastUtil
                            .show(context,
                                    "请先关闭分享的热点再设置");
                    return;
                }
                // Toggling changes only the flag and the UI. The flag takes effect when the main
                // button next passes it to openWifiAp.
                openApEnabled = !openApEnabled;
                if (openApEnabled) {
                    // 开放热点
                    apOpenCheckImg.setImageResource(R.drawable.ap_open_selected);
                    apPwdEdit.setEnabled(false);
                    apPwdEdit.setTextColor(getResources().getColor(
                            R.color.pwd_gray));
                } else {
                    // 非开放热点
                    apOpenCheckImg.setImageResource(R.drawable.ap_open_unselect);
                    apPwdEdit.setEnabled(true);
                    apPwdEdit.setTextColor(getResources().getColor(
                            R.color.main_font_color));
                }
                break;
            // 查看密码
            case R.id.ap_pwd_show_img:
                // passwordVisible starts false. Each tap flips it and switches between plain and
                // masked text, swapping the icon to match.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    apPwdShowImg.setImageResource(R.drawable.hide_pwd);
                    apPwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    apPwdShowImg.setImageResource(R.drawable.show_pwd);
                    apPwdEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                break;
            // 分享朋友
            case R.id.main_share_to_friends_txt:
                // 弹出分享窗口，显示在按钮下方
                if (sharePopup == null) {
                    initSharePopup();
                }
                // The popup drops below the tapped text, shifted right by 15% of the screen width.
                // On a 1080 px wide screen that is (int)(1080 * 0.15) = 162 px.
                sharePopup.showAsDropDown(v, (int) (screenWidth * 0.15), 0);
                break;
            // 显示连接设备
            case R.id.main_show_connected_elements_txt:
                Intent intent = new Intent(context,
                        DeviceListActivity.class);
                // An empty list is sent when none is known yet, so the deviceList extra sent from
                // here is never null.
                if (connectedDevices == null) {
                    connectedDevices = new ArrayList();
                }
                intent.putExtra("deviceList", connectedDevices);
                startActivity(intent);
                break;
            // 设置页
            case R.id.setting_img:
                Intent settingApIntent = new Intent(context,
                        SettingApActivity.class);
                startActivity(settingApIntent);
                break;
            // 更多
            case R.id.more_img:
                Intent moreIntent = new Intent(context, MoreActivity.class);
                startActivity(moreIntent);
                break;
            // 热点的运行状态
            case R.id.main_wifi_btn:
                // This case does not change apRunning itself. The flag is rewritten by
                // refreshApState, so the button's next action depends on the state read there.
                if (apRunning) {
                    // 关闭热点
                    WifiApChecker.getInstance(context).closeWifiAp();
                } else {
                    // The field text and the open flag are passed as they are. With openApEnabled
                    // true, the password text is still passed along.
                    WifiApChecker.getInstance(context).openWifiAp(
                            apNameEdit.getText().toString(),
                            apPwdEdit.getText().toString(),
                            openApEnabled);
                }
                break;
            // 短信分享
            case R.id.sms_to_friend_layout:
                // An smsto: URI with an empty address opens a message with no recipient. The body
                // carries the name and password fields exactly as they currently read.
                Uri uri = Uri.parse("smsto:");
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, uri);
                smsIntent.putExtra("address", "");
                smsIntent.putExtra(
                        "sms_body",
                        "wifi名称："
                                + apNameEdit
                                        .getText().toString()
                                + "\n密码："
                                + apPwdEdit
                                        .getText().toString()
                                + "\nWiFi共享精灵手机版下载:http://www.hotspot-app.example");
                context.startActivity(smsIntent);
                // sharePopup is non-null here, because the SMS row exists only inside the popup
                // view built by initSharePopup.
                sharePopup.dismiss();
                break;
            // 更换ap名称，热点名称
            case R.id.ap_name_match_img:
                // 做一个1-74的随机数
                Random rand = new Random();
                // nextInt(74) yields 0..73, so num is 1..74. For example, a draw of 36 looks up
                // key "37". An empty result leaves the current name unchanged.
                int num = rand.nextInt(74) + 1;
                String name = ApNameProvider
                        .getInstance(context).getName("" + num);
                if (!CommonUtils.isEmpty(name)) {
                    apNameEdit.setText(name);
                }
                break;
            // 不可编辑时点击提示用户
            case R.id.ap_name_noedit_img:
            case R.id.ap_pwd_noedit_img:
                ToastUtil
                        .show(context,
                                "请先关闭分享的热点再设置");
                break;
            default:
                break;
        }
    }

    /**
     * setContentView must run before the findViewById calls. context is assigned before
     * startNavigationIfNeeded or any click can use it. The screen width measured below is what the
     * share popup offset depends on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering with ApplicationPool lets exitApp, triggered by a double back press, close
        // this activity together with the others.
        ApplicationPool.getInstance().addActivity(this);
        setContentView(R.layout.activity_ap_main);
        context = this;
        // 要不要显示引导页
        startNavigationIfNeeded();
        // 雷达视图
        radarView = (RadarView) findViewById(R.id.main_wifi_ring_view);
        wifiButton = (TextView) findViewById(R.id.main_wifi_btn);
        shareLayout = (LinearLayout) findViewById(R.id.main_share_layout);
        shareToFriendsText = (TextView) findViewById(R.id.main_share_to_friends_txt);

        // 显示连接设备数人数
        showConnectedText = (TextView) findViewById(R.id.main_show_connected_elements_txt);
        apNameEdit = (EditText) findViewById(R.id.ap_name_edit);
        apNameMatchImg = (ImageView) findViewById(R.id.ap_name_match_img);
        // 当编辑框不可编辑时，嵌套一个图片显示其背景
        apNameNoeditImg = (ImageView) findViewById(R.id.ap_name_noedit_img);

        apPwdEdit = (EditText) findViewById(R.id.ap_pwd_edit);
        // 当编辑框不可编辑时，嵌套一个图片显示其背景
        apPwdNoeditImg = (ImageView) findViewById(R.id.ap_pwd_noedit_img);
        apPwdShowImg = (ImageView) findViewById(R.id.ap_pwd_show_img);
        apOpenCheckImg = (ImageView) findViewById(R.id.ap_open_check_img);
        apOpenCheckLayout = (LinearLayout) findViewById(R.id.ap_open_check_layout);
        // 设置按钮
        settingImg = (ImageView) findViewById(R.id.setting_img);
        // 更多
        moreImg = (ImageView) findViewById(R.id.more_img);

        // 添加点击事件监听
        wifiButton.setOnClickListener(this);
        apOpenCheckLayout.setOnClickListener(this);
        apPwdShowImg.setOnClickListener(this);
        shareToFriendsText.setOnClickListener(this);
        showConnectedText.setOnClickListener(this);
        settingImg.setOnClickListener(this);
        moreImg.setOnClickListener(this);

        // 两个不可编辑提示图的监听
        apNameNoeditImg.setOnClickListener(this);
        apPwdNoeditImg.setOnClickListener(this);
        apNameMatchImg.setOnClickListener(this);

        // 初始化一些屏幕的基础数据
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 广播监听
        registerApReceiver();
        registerApListener();
        AppUtils.onLaunch(this, 1);
    }

    @Override
    protected void onDestroy() {
        unregisterApReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here, with res left true, and handled as a double-press exit. Every
        // other key goes to the default handling.
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Logger.d(logTag, "==KEYCODE_BACK==" + lastBackPressTime);
                long nowTime = System.currentTimeMillis();
                // Two back presses less than 2000 ms apart exit the app. Because lastBackPressTime
                // starts at 0, the first press always toasts. Presses at 10,000 and 11,500 ms
                // differ by 1,500 and exit; presses at 10,000 and 12,500 only record the new time
                // and toast again.
                if (nowTime - lastBackPressTime < 2000) {
                    ApplicationPool.getInstance().exitApp();
                } else {
                    lastBackPressTime = nowTime;
                    Toast.makeText(this, R.string.again_click_exit, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                res = super.onKeyUp(keyCode, event);
        }
        return res;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The page end is reported before the session pause, the reverse of onResume's
        // start-then-resume order.
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        // Runs on every return to this screen. Saved values, or the string resources as defaults,
        // fill the fields first; refreshApState then overwrites them with the live configuration
        // if the hotspot is on, so the live values win.
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
        // 从sharedPreference中读取保存的热点名称和密码
        String apName = PreferenceHelper.getInstance().getString(
                context, "apName", getString(R.string.app_name_suffix));
        String apPassword = PreferenceHelper.getInstance().getString(
                context, "apPWD", getString(R.string.pre_pwd));
        apNameEdit.setText(apName);
        apPwdEdit.setText(apPassword);
        refreshApState();
    }
}
