/*
 * Splash screen that shows a 5-second countdown label, creates a shortcut and starts WifiApService
 * with the timer action. It sends message 1792 to timerHandler after 5000 ms, loads a splash ad
 * into the bottom container, and posts a DelayedNavigation after 1000 ms. Static accessors let
 * those outside handler, listener and runnable classes read the countdown and label and call
 * goToMain. goToMain opens MainActivity and finishes, so this screen never returns on back.
 */
package com.lormedex.wifishare.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.SplashAd;
import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.service.WifiApService;
import com.lormedex.wifishare.utils.ShortcutUtil;

import unnamed.WelcomeHandler;
import unnamed.SplashAdListener;
import unnamed.DelayedNavigation;

/**
 * 欢迎界面
 * 
 */
public class WelcomeActivity extends BaseActivity {

    private final static String TAG = WelcomeActivity.class.getSimpleName();
    private int countdown = 0;

    private TextView adTimeView;

    private Handler timerHandler = new WelcomeHandler(this);

    public static void forwardToMain(WelcomeActivity welcomeActivity) {
        welcomeActivity.goToMain();//跳转
    }

    public static int decrementCountdown(WelcomeActivity welcomeActivity) {
        // Post-decrement returns the value before the decrease. With countdown 5 it returns 5 and
        // leaves 4.
        return welcomeActivity.countdown--;
    }

    public static int getCountdown(WelcomeActivity welcomeActivity) {
        return welcomeActivity.countdown;
    }

    public static TextView getAdTimeView(WelcomeActivity welcomeActivity) {
        return welcomeActivity.adTimeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setApplyKitKat(false);//不需要漏出状态栏 设置状态栏为透明色
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The label starts as "5s".
        countdown = 5;
        adTimeView = (TextView) findViewById(R.id.ad_time_text_view);
        adTimeView.setText(String.format("%ds", countdown));

        // Below KitKat the status bar is hidden with full-screen mode; from KitKat on it is made
        // translucent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 设置透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //创建快捷方式
        ShortcutUtil.shortcut(this);

        startWifiApService();

        // Posted after 5000 ms, the same span as the 5-second countdown.
        timerHandler.sendEmptyMessageDelayed(1792, 5000L);

        //创建开屏容器
        SplashAdListener splashAdListener = new SplashAdListener(this);
        LinearLayout container = (LinearLayout) findViewById(R.id.bottom_ad_layout);
        //创建开屏广告
        new SplashAd(this, container, splashAdListener, "YOUR_AD_PLACE_ID", true);
        SplashAd.setAppSec(this, "YOUR_APP_SEC");
        SplashAd.setAppSid(this, "YOUR_APP_SID");

        final Handler handler = new Handler();
        // The runnable receives the same handler, so it can repost itself on it.
        handler.postDelayed(new DelayedNavigation(this, handler), 1000);
    }

    /**
     * 启动定时开启热点的服务
     */
    private void startWifiApService() {
        Intent timerIntent = new Intent();
        timerIntent.setAction("com.lormedex.wifishare.timer_start_wifiap");
        timerIntent.setClass(this, WifiApService.class);
        startService(timerIntent);
    }

    /**
     * 跳转到主Activity
     */
    private void goToMain() {
        Intent showMainIntent = new Intent();
        showMainIntent.setClass(this, MainActivity.class);
        startActivity(showMainIntent);
        // Finishing removes the splash from the back stack once MainActivity starts.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
