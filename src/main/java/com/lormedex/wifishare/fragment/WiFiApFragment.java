/*
 * Screen for starting and stopping the hotspot from a typed name and password, and for opening the
 * list of connected devices. While its view exists, it listens for the hotspot-state broadcast.
 * Every broadcast, and view creation, runs refreshApState, which asks WifiApChecker for the real
 * state and sets the fields, the button text and apRunning from it. A button click reads apRunning
 * to choose between closing and opening; after a successful open it sends message 1 to its
 * WiFiApHandler. Tapping the device text gathers a fresh device list from ApStateObserver and
 * passes it to DeviceListActivity as an extra.
 */
package com.lormedex.wifishare.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.DeviceListActivity;
import com.lormedex.wifishare.data.ap.ApStateObserver;
import com.lormedex.wifishare.util.WifiApChecker;

import unnamed.WiFiApFocusListener;
import unnamed.WiFiApHandler;

/**
 * 分享 页面：输入热点名称和密码，开启或关闭热点，查看已连接的设备
 */
public class WiFiApFragment extends BaseFragment implements View.OnClickListener {
    private EditText wifiNameEdit; // 热点名称
    private EditText wifiPwdEdit; // 热点密码
    private TextView wifiApButton; // 开启/关闭 按钮
    private TextView connectedText; // 已连接设备
    private boolean apRunning; // 热点是否开启
    private Handler handler = new WiFiApHandler(this);

    // 热点状态改变时刷新按钮和输入框
    private BroadcastReceiver apStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshApState();
        }
    };

    public static WiFiApFragment newInstance() {
        return new WiFiApFragment();
    }

    /**
     * Static accessor that gives other classes the name field of a given fragment.
     */
    public static EditText getWifiNameEdit(WiFiApFragment fragment) {
        return fragment.wifiNameEdit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wifi_ap, container, false);
        wifiNameEdit = (EditText) rootView.findViewById(R.id.wifi_name_edit);
        wifiPwdEdit = (EditText) rootView.findViewById(R.id.wifi_pwd_edit);
        wifiApButton = (TextView) rootView.findViewById(R.id.wifi_ap_btn);
        connectedText = (TextView) rootView.findViewById(R.id.connected_devices_txt);
        wifiNameEdit.setOnFocusChangeListener(new WiFiApFocusListener(this));
        wifiApButton.setOnClickListener(this);
        connectedText.setOnClickListener(this);
        // Registered here and unregistered in onDestroyView, so the receiver lives only as long as
        // the views that refreshApState writes to.
        mActivity.registerReceiver(apStateReceiver, new IntentFilter(WifiManager.WIFI_AP_STATE_CHANGED_ACTION));
        // Sets the fields and button right away instead of waiting for a broadcast.
        refreshApState();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        mActivity.unregisterReceiver(apStateReceiver);
        super.onDestroyView();
    }

    /** 按热点的真实状态 设置按钮文字和输入框 */
    private void refreshApState() {
        WifiApChecker checker = WifiApChecker.getInstance(mActivity);
        apRunning = checker.isWifiApEnabled();
        if (apRunning) {
            // 显示正在运行的热点的名称和密码
            WifiConfiguration config = checker.getWifiApConfiguration();
            if (config != null) {
                // The SSID and key are shown as the configuration returns them, so the fields show
                // the running hotspot rather than what was typed.
                wifiNameEdit.setText(config.SSID);
                wifiPwdEdit.setText(config.preSharedKey);
            }
        }
        // 热点开启时不可编辑
        wifiNameEdit.setEnabled(!apRunning);
        wifiPwdEdit.setEnabled(!apRunning);
        wifiApButton.setText(apRunning ? R.string.wifi_ap_close_btn : R.string.wifi_ap_open_btn);
    }

    @Override
    public void onClick(View v) {
        if (v == wifiApButton) {
            // apRunning holds the state from the last refresh; it is not a fresh query.
            if (apRunning) {
                WifiApChecker.getInstance(mActivity).closeWifiAp();
            } else if (WifiApChecker.getInstance(mActivity).openWifiAp(wifiNameEdit.getText().toString(),
                    wifiPwdEdit.getText().toString(), false)) {
                // 热点已开启，检查移动数据
                handler.sendEmptyMessage(1);
            }
        } else if (v == connectedText) {
            Intent intent = new Intent(mActivity, DeviceListActivity.class);
            // getConnectedDevices rereads the ARP table now. The returned ArrayList of
            // Serializable DeviceInfo can travel as an intent extra.
            intent.putExtra("deviceList", ApStateObserver.getInstance(mActivity).getConnectedDevices());
            startActivity(intent);
        }
    }
}
