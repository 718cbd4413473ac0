/*
 * Shows a list of devices handed over by the starting Intent. onCreate registers the activity with
 * ApplicationPool, sets the layout, builds the list view and its DeviceListAdapter in initViews,
 * and only then loads the data into that adapter. The back button finishes the activity.
 * MobclickAgent page and session calls are paired across resume and pause.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.logic.ApplicationPool;
import com.lormedex.wifishare.ui.adapter.DeviceListAdapter;

import java.util.ArrayList;

public class DeviceListActivity extends Activity implements View.OnClickListener {
	private ListView deviceListView;
	private DeviceListAdapter adapter;
	private ImageView backButton;
	private TextView titleText;
	private static final String pageName = DeviceListActivity.class.getSimpleName();

	/**
	 * 加载数据从Intent中
	 */
	@SuppressWarnings("unchecked")
	private void loadDeviceList() {
		Intent intent = getIntent();
		// The extra is read with a raw ArrayList cast, so element types are not checked here; if
		// the "deviceList" extra is absent, null is passed to the adapter as is.
		ArrayList devices = (ArrayList) intent
				.getSerializableExtra("deviceList");
		adapter.setDeviceList(devices);

	}

	private void initViews() {
		// 标题栏
		titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setText(R.string.device_list_text);
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		deviceListView = (ListView) findViewById(R.id.device_listview);
		// The adapter is created here, so loadDeviceList must run after initViews or it would
		// dereference a null adapter.
		adapter = new DeviceListAdapter(DeviceListActivity.this);
		deviceListView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationPool.getInstance().addActivity(this);
		setContentView(R.layout.activity_device_list);
		initViews();
		// The list is loaded once at creation; a new Intent arriving later does not refresh it.
		loadDeviceList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		default:
			break;
		}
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
