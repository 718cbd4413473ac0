/*
 * Runs the app's main tabbed screen: four tab labels switch fragments in one container, and a
 * banner ad sits above the tab bar. onCreate sets a static instance, may launch the guide, builds
 * the tabs, shows tab 0, registers a receiver, checks for an update and then adds the ad view.
 * selectTab creates each tab's fragment lazily. The first call adds it through initFragment, and
 * later calls go through showFragment, which hides the old fragment and shows the new one.
 * onWifiStateChanged passes Wi-Fi state to the movie and photo fragments. Static helpers give
 * outside classes access to private state, and two back presses within two seconds finish all
 * activities.
 */
package com.lormedex.wifishare.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.fragment.BaseFragment;
import com.lormedex.wifishare.fragment.DiscoveryFragment;
import com.lormedex.wifishare.fragment.MoreFragment;
import com.lormedex.wifishare.fragment.MovieFragment;
import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.fragment.WiFiApFragment;
import com.lormedex.wifishare.logic.AppManager;
import com.lormedex.wifishare.ui.activity.NavigationActivity;
import com.lormedex.wifishare.utils.LogUtils;
import com.lormedex.wifishare.utils.SharedUtil;
import com.lormedex.wifishare.utils.StringUtil;
import com.lormedex.wifishare.utils.LormedexApUtil;

import java.util.Map;

import unnamed.MainAdListener;
import unnamed.WifiStateReceiver;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements MovieFragment.OnFragmentInteractionListener, View.OnLayoutChangeListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the first
     * creation and after destruction.
     */
    private static MainActivity instance = null;

    private TextView[] tabTextViews; // tab 按钮
    private Button bottomButton; // 底部 按钮
    /**
     * Starts at 0, so onCreate opens the share tab; selectTab updates it on every switch.
     */
    private int currentTab; // 显示当前界面
    private Fragment currentFragment; // 当前界面 fragment
    private String currentTabName = ""; // 当前界面 Tag

    private WiFiApFragment wifiApFragment; // 分享 页面
    private MovieFragment movieFragment; // 看电影 页面
    private PhotoFragment photoFragment; // 看图片 页面
    private MoreFragment moreFragment; // 其他 页面
    private DiscoveryFragment discoveryFragment; // 发现 页面

    private FragmentManager fragmentManager;
    /**
     * Holds the fragments that showFragment puts away under their tab names ("SHARE", "MOVIE",
     * "DISCOVERY", "MORE"); it is recreated empty in onCreate and is not written to outState.
     */
    private Bundle savedFragmentState;

    private boolean newVersion = false;// 更多页面 的标示

    /**
     * Holds the last state from onWifiStateChanged. MovieFragment receives it only when first
     * created; later changes reach that fragment through wifiState.
     */
    private int wifiState = 0; // 网络状态

    // 保存用户上次按返回键 的时间
    private long lastBackPressTime = 0;

    // 底部tab 部分
    RelativeLayout bottomTabRoot = null; // 底部， layout根布局， 涵盖 banner广告
    LinearLayout bottomTabLayout = null; // 底部，四个tab的，layout 根布局
    private int screenHeight = 0; // 屏幕高度
    private int screenThird = 0; // 屏幕的 三分之一

    // 接收网络状态改变的广播
    private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);
    private boolean receiverRegistered = false; // 接收器注册标识

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // selectTab below makes the tabs' fragments again, so those the fragment manager saved
        // are not restored on top of them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        instance = this;

        startNavigationIfNeeded(); //初始化
        initTabs();
        savedFragmentState = new Bundle();
        selectTab(currentTab);
        registerWifiReceiver(); // 注册 网络状态 改变的 广播
        LormedexApUtil.versionCheck(this, 1); // 检查 app 版本 更新
        // 底部tab 部分
        bottomTabLayout = (LinearLayout) findViewById(R.id.bottom_tab_layout);
        bottomTabRoot = (RelativeLayout) findViewById(R.id.bottom_tab_root_layout);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenThird = screenHeight / 3;

        // 百度 广告部分
        // 设置 广告条的样式
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_COFFEE_THEME);
        //创建广告View
        adView = new AdView(this, "YOUR_AD_PLACE_ID");
        AdView.setAppSid(this, "YOUR_APP_SID");
        //设置监听器
        adView.setListener(new MainAdListener(this));
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 将adView 添加到bottomTabLayout 顶部
        adParams.addRule(RelativeLayout.ABOVE, R.id.bottom_tab_layout);
        // The ABOVE rule places the banner directly on top of the four-tab bar inside the same
        // RelativeLayout, so the two move together.
        bottomTabRoot.addView(adView, adParams);
    }

    AdView adView;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int[] location = new int[2];
        if (adView != null) {
            // 获取底部布局 的 y轴坐标
            bottomTabLayout.getLocationOnScreen(location);

            // This is the bar's distance from the bottom of the display. On a 1920-pixel display
            // with the bar's top at y 1800, the value is 120 and the ad stays. If a soft keyboard
            // lifts the bar to y 1100, the value is 820, above 300, and the ad is hidden.
            int height = getWindowManager().getDefaultDisplay().getHeight() - location[1];
            if (height>300){ // 输入法 弹起
                adView.setVisibility(View.INVISIBLE);
            }else {
                // When the keyboard closes, the ad comes back only on the share and movie tabs,
                // matching what selectTab does for discovery and more.
                if (discoveryFragment != currentFragment && moreFragment != currentFragment)
                    adView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startNavigationIfNeeded() {
        // 判断是否显示 新手向导
        if (SharedUtil.isShowGuide(this)) {
            // 有引导页面
            Intent intent = new Intent();
            intent.setClass(this, NavigationActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 初始化 4个tab点击区域
     */
    private void initTabs() {
        // The index order here is the tab index used by selectTab: 0 share, 1 movie, 2 discovery,
        // 3 more. No tab index selects PhotoFragment.
        tabTextViews = new TextView[4];
        tabTextViews[0] = (TextView) findViewById(R.id.wifiap_tab_txt); // 分享
        tabTextViews[1] = (TextView) findViewById(R.id.video_tab_txt); // 看电影
        tabTextViews[2] = (TextView) findViewById(R.id.discovery_tab_txt); // 发现
        tabTextViews[3] = (TextView) findViewById(R.id.more_tab_txt); // 更多
        for (int i = 0; i < tabTextViews.length; i++) {
            // Each listener keeps its own index, so a click maps straight to selectTab(i).
            tabTextViews[i].setOnClickListener(new TabClickListener(i));
        }
    }

    /**
     * Selects exactly the tab at id and clears the rest; an id outside 0 to 3 clears all four.
     */
    public void setTabSelect(int id) {
        for (int i = 0; i < tabTextViews.length; i++) {
            if (i == id) {
                tabTextViews[i].setSelected(true);
            }else{
                tabTextViews[i].setSelected(false);
            }
        }
    }

    // 监听 四个tab 的点击事件
    class TabClickListener implements View.OnClickListener {
        private int tabIndex;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            selectTab(this.tabIndex);
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * 切换页面 fragment
     *
     * @param tabIndex tab按钮的id
     */
    private void selectTab(int tabIndex) {
        BaseFragment fragment = null; // 当前 fragment
        String tabName = null; // fragment 的Tag
        currentTab = tabIndex;
        switch (tabIndex) {
            case 0:
                // adView is still null during the first selectTab call from onCreate, because it
                // is created afterwards; this is why every case checks it.
                if (adView != null){
                    adView.setVisibility(View.VISIBLE);
                }
                // Wifi热点分享 界面
                if (null == wifiApFragment) {
                    wifiApFragment = WiFiApFragment.newInstance();
                }
                tabName = "SHARE";
                fragment = wifiApFragment;
                showBottomButton(false); // 隐藏底部按钮
                break;
            case 1:
                if (adView != null){
                    adView.setVisibility(View.VISIBLE);
                }
                // 看电影界面
                if (null == movieFragment) {
                    movieFragment = MovieFragment.newInstance(wifiState);
                }
                tabName = "MOVIE";
                fragment = movieFragment;
                showBottomButton(true);
                break;
            case 2:
                // 发现
                if (adView != null){
                    adView.setVisibility(View.INVISIBLE);
                }
                if (null == discoveryFragment) {
                    discoveryFragment = DiscoveryFragment.newInstance();
                }
                tabName = "DISCOVERY";
                fragment = discoveryFragment;
                showBottomButton(true);
                break;
            case 3:
                // 更多 界面
                if (adView != null){
                    adView.setVisibility(View.INVISIBLE);
                }
                if (null == moreFragment) {
                    moreFragment = MoreFragment.newInstance(newVersion);
                }

                tabName = "MORE";
                fragment = moreFragment;
                showBottomButton(false); // 隐藏底部按钮
                break;
        }

        // On the first call currentFragment is null, so the fragment is added by initFragment.
        // Later switches go through showFragment.
        if (StringUtil.isNotNull(currentTabName) && currentFragment != null) {
            // 显示当前fragment
            showFragment(fragment, tabName);
        } else {
            // 第一次进入，初始化 当前fragment
            initFragment(fragment, tabName);
        }

        for (int i = 0; i < tabTextViews.length; i++) {
            if (i == currentTab) { // 更改改变的 tab 选中状态
                tabTextViews[i].setSelected(true);
            }else{
                tabTextViews[i].setSelected(false);
            }
        }
    }

    /** 初始化 当前Fragment * */
    private void initFragment(Fragment fragment, String currentTabName) {
        {
            // Besides adding the first fragment, this stores the fragment manager that
            // showFragment reuses and hides the bottom button whatever the tab.
            LogUtils.LOGV(TAG, "initFragment...");
            this.currentFragment = fragment;
            this.currentTabName = currentTabName;

            fragmentManager = getSupportFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            // The fragment is added without a tag; later lookups go through savedFragmentState
            // rather than fragment tags.
            trans.add(R.id.fragment_content, this.currentFragment);
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            trans.commit();

            showBottomButton(false);
        }
    }

    private void showFragment(Fragment fragment, String fragmentTag) {
        // 如果 当前显示的是 新切换的 Fragment ，直接返回
        if (currentTabName.equals(fragmentTag)) return;

        LogUtils.LOGI(TAG, "showFragment（）starts\u3000currentFragment  " + currentFragment);
        LogUtils.LOGI(TAG, "showFragment（）starts\u3000fragment  " + fragment);

        try {
            if (currentFragment != fragment) {
                LogUtils.LOGI(TAG, "mFManager :" + fragmentManager);
                if (fragmentManager == null) {
                    fragmentManager = getSupportFragmentManager();
                }
                FragmentTransaction trans = fragmentManager.beginTransaction();
                // 检查 savedFragmentState 中 是否含有fragmentTag 标示的Fragment
                Fragment savedFragment = fragmentManager.getFragment(savedFragmentState, fragmentTag);

                LogUtils.LOGI(TAG, "showFragment（）1");

                if (currentFragment != null) {
                    // 保存 在此之前显示的界面
                    fragmentManager.saveFragmentInstanceState(currentFragment);
                    fragmentManager.putFragment(savedFragmentState, currentTabName, currentFragment);
                }
                LogUtils.LOGI(TAG, "showFragment（）2");

                if (savedFragment != null) { // 切换tab的时候，Fragment实例已存在，直接拿来使用
                    LogUtils.LOGI(TAG, "Use saved Fragment");
                    // savedFragment is the instance stored earlier for this tab, so showing it
                    // brings back its hidden view instead of adding a new one.
                    trans.show(savedFragment);
                } else {
                    LogUtils.LOGI(TAG, "Create New Fragment");
                    trans.add(R.id.fragment_content, fragment);
                    trans.show(fragment);
                }

                LogUtils.LOGI(TAG, "showFragment（）3");
                if (currentFragment != null) {
                    // Hiding rather than removing keeps the old fragment's views alive for a later
                    // switch back.
                    trans.hide(currentFragment);
                }
                trans.commit();

                LogUtils.LOGI(TAG, "showFragment（）4");

                // These fields change only after commit is requested. If anything above throws,
                // the catch logs the error and currentFragment and currentTabName keep their old
                // values.
                currentFragment = fragment;
                currentTabName = fragmentTag;

                LogUtils.LOGI(TAG, "showFragment（）5");
            }
        } catch (Exception e) {
            LogUtils.LOGI(TAG, "showFragment（）error " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registering here means that keyboard-driven ad hiding starts only once the screen is
        // resumed.
        bottomTabRoot.addOnLayoutChangeListener(this);
    }

    /**
     * 注册 网络状态 改变的 广播
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        // One receiver takes four actions: an app-defined upgrade action, Wi-Fi on/off changes,
        // network connection changes and a scanner action.
        filter.addAction("com.lormedex.wifishare.receiver_upgrade");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("com.google.zxing.client.android.CaptureActivity.internally");
        registerReceiver(wifiReceiver, filter);
    }

    /** 解除广播 */
    public void unRegisterBroadCast() {
        if (wifiReceiver != null) {
            this.unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; clearing the static instance stops getInstance from handing
        // out a destroyed activity.
        unRegisterBroadCast();
        instance = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.LOGE(TAG, "==KEYCODE_BACK==" + lastBackPressTime);
            long currentTimeMillis = System.currentTimeMillis();
            // For example, presses at 10000 and 11500 ms are 1500 ms apart, so the app exits. A
            // second press at 12500 ms would be 2500 ms after the first, so it only refreshes the
            // timestamp and shows the hint again.
            if (currentTimeMillis - lastBackPressTime < 2000) { // 两次按下的时间间隔 < 2秒 ，退出app
                AppManager.getAppManager().finishAllActivity();
            } else {
                lastBackPressTime = currentTimeMillis;
                Toast.makeText(this, R.string.again_click_exit, Toast.LENGTH_SHORT)
                        .show();
            }
            // Returning true consumes the back key, so default back handling never finishes this
            // activity.
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * 扫描完的二维码 处理逻辑：
     * http://host.example/login?type=wifishare&data=...
     *
     * @param scanResult zxing 解析结果
     */
    private void handleScanResult(IntentResult scanResult) {
        String type = scanResult.getType();
        String result = scanResult.getContents();

        // All four conditions must hold, including the exact-parameter check in isWifishareUrl.
        // Any other scan, even a URI with different parameters, opens QRCodeActivity with the raw
        // contents.
        if (type.equals(ParsedResultType.URI.toString()) && StringUtil.isNotNull(result) && result.startsWith("http")
                && isWifishareUrl(result)) { // WiFi share 的跳转二维码
            // The data parameter is only shown in a toast here and is not passed to connectWifi.
            String data = StringUtil.URLRequest(result).get("data");
            Toast.makeText(this, data, Toast.LENGTH_SHORT).show();

            IntentIntegrator.connectWifi(MainActivity.this, "WPA", "dong", "1234567890");
        } else { // 其他二维码
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", result);
            intent.setClass(this, QRCodeActivity.class);
            startActivity(intent);
        }

        LogUtils.putLog(this, "==>" + scanResult.toString());
    }

    /** 判断是否是 wifishare 二维码 */
    private boolean isWifishareUrl(String result) {
        LogUtils.LOGV(TAG, "==isWifishare==");

        Map<String, String> mapRequest = StringUtil.URLRequest(result); // 扫描结果 解析为map
        // Requires exactly two parameters, with type equal to "wifishare" and a data key present,
        // so a URL with any extra parameter is rejected.
        return mapRequest.size() == 2
                && mapRequest.containsKey("type")
                && mapRequest.containsKey("data")
                && "wifishare".equals(mapRequest.get("type"));
    }

    /** wifi网络状态改变 回调 将网络状态传递给MovieFragment、PhotoFragment */
    private void onWifiStateChanged(int state) {
        LogUtils.LOGE(TAG, TAG + "==网络状态==" + state);
        // Stored first so that a MovieFragment created later starts with this state.
        this.wifiState = state;
        if (movieFragment != null) {
            movieFragment.wifiState(state);
        }
        if (photoFragment != null) {
            photoFragment.wifiState(state);
        }
    }

    /** 显示或隐藏 底部按钮 */
    private void showBottomButton(boolean show) {
        // The null check lets callers toggle the button whether or not it has been set. Hiding
        // uses GONE, so a hidden button takes no layout space.
        if (bottomButton != null) {
            if (show) {
                bottomButton.setVisibility(View.VISIBLE);
            } else {
                bottomButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These static helpers give outside classes access to private fields and methods.
     * setNewVersion returns the value it stored, and it affects MoreFragment only if that fragment
     * has not been created yet.
     */
    public static MoreFragment getMoreFragment(MainActivity activity) {
        return activity.moreFragment;
    }

    public static void notifyWifiState(MainActivity activity, int wifiState) {
        activity.onWifiStateChanged(wifiState);
    }

    public static boolean setNewVersion(MainActivity activity, boolean newVersion) {
        activity.newVersion = newVersion;
        return newVersion;
    }

    public static void handleScanResult(MainActivity activity, IntentResult scanResult) {
        activity.handleScanResult(scanResult);
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
