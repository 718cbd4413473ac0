/*
 * Splash screen that runs StartupHelper.init, starts WifiApService with a timer action, and after
 * 1000 ms sends message 1792 to WelcomeHandler. goToMain opens MainActivity and finishes this
 * screen.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.util.Logger;
import com.lormedex.wifishare.util.StartupHelper;
import com.lormedex.wifishare.logic.ApplicationPool;
import com.lormedex.wifishare.service.WifiApService;

public class WelcomeActivity extends Activity {
	
	private static final String TAG=WelcomeActivity.class.getSimpleName();
	
	private Handler handler = new WelcomeHandler(this);
	
	private void startWifiApService(){
  		// setClass targets the service directly, so delivery does not depend on intent filters;
  		// the action string travels with the intent.
  		Intent i = new Intent();
  		i.setAction("com.lormedex.wifishare.timer_start_wifiap");
  		i.setClass(this, WifiApService.class);
  		startService(i);
  	}
	
	/**
	 * finish() drops the splash from the back stack, so Back from MainActivity does not return
	 * here.
	 */
	final void goToMain(){
		Intent i = new Intent();
		i.setClass(this, MainActivity.class);
		startActivity(i);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationPool.getInstance().addActivity(this);
		setContentView(R.layout.activity_welcome);
		
		StartupHelper.init(this);
		startWifiApService();
		
		handler.sendEmptyMessageDelayed(1792, 1 * 1000);
		Logger.debug(TAG, "==onCreate==");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
