/*
 * Lists the devices handed over by the launching intent. onCreate inflates the layout and builds
 * the adapter in initViews, and only then reads the "deviceList" extra into it, so the adapter
 * exists before the data arrives. The back button finishes the screen, and onResume and onPause
 * report the page to analytics.
 */
package com.lormedex.wifishare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.adapter.DeviceListAdapter;

import java.util.ArrayList;

/**
 * 设备列表 页面
 */
public class DeviceListActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG =DeviceListActivity.class.getSimpleName();
    private TextView titleText;
    private ImageView backButton;
    private ListView deviceListView; // 存储设备列表 的ListView
    private DeviceListAdapter deviceAdapter; // 设备适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        initViews();
        // 获取设备列表信息
        loadDeviceList();
    }

    /** 初始化绑定控件 布局 */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.device_list_text);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        deviceListView = (ListView) findViewById(R.id.device_listview);
        deviceAdapter = new DeviceListAdapter(this);
        deviceListView.setAdapter(deviceAdapter);
    }

    /** 从Intent获取传递过来的设备信息 */
    private void loadDeviceList() {
        // The extra is read as a raw ArrayList; if the sender left it out, getSerializableExtra
        // returns null and that null is passed straight to setDeviceList.
        ArrayList deviceList = (ArrayList) getIntent().getSerializableExtra("deviceList");
        deviceAdapter.setDeviceList(deviceList);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view fall through the switch with
        // no effect.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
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
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }
}
