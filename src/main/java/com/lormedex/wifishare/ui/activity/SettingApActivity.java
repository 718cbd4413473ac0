/*
 * Settings screen for the hotspot, with a traffic cap, a scheduled shutdown time and a
 * notification switch, each behind a checkbox. onCreate binds the views, attaches listeners, then
 * loads stored values from ApSettings in initState. Because the listeners are attached first, the
 * setChecked calls in initState already run onCheckedChanged. Check changes and button taps store
 * values through ApSettings and send timer commands through ApController. showFlowText and
 * updateTimeText render the captions as HTML spans. A TimeUpdateTask thread, started at most once
 * per activity, shares running, resumed and lock with the lifecycle methods, which call
 * lock.notify on resume, when the timer box is checked, and on destroy.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.util.ApController;
import com.lormedex.wifishare.util.ApSettings;
import com.lormedex.wifishare.util.CommonUtils;
import com.lormedex.wifishare.util.Logger;
import com.lormedex.wifishare.util.WifiApChecker;
import com.lormedex.wifishare.logic.ApplicationPool;

import java.util.Calendar;
import java.util.Date;

public class SettingApActivity extends Activity implements OnClickListener, OnCheckedChangeListener{
	
	static final String TAG = SettingApActivity.class.getSimpleName();
	
	private ImageView backBtn;
	private TextView titleText;
	
	private RelativeLayout itemFlowLayout;
	private TextView flowText;
	private CheckBox flowCheck;
	private View flowLine;
	private LinearLayout flowLayout;
	private EditText flowEdit;
	private Button flowBtn;
	
	private RelativeLayout itemTimeLayout;
	private TextView timeText;
	CheckBox timeCheck;
	private View timeLine;
    private RelativeLayout timeLayout;
    private TimePicker timePicker;
    private Button timeBtn;
    
    private CheckBox notificationCheck;
    
    /**
     * getDimension returns pixels, so every setTextSize call passes COMPLEX_UNIT_PX; passing these
     * values as sp would scale them a second time.
     */
    private int textColor;
    private int titleColor;
    private float smallTextSize;
    private float bigTextSize;
    
    private String flowPrefix;
    private String startText;
    private String midText;
    private String endText;
    
    /**
     * running is cleared only in onDestroy. resumed is set by notifyTimeThread and cleared by
     * markPaused and onDestroy, so notify is not repeated while it stays true.
     */
    boolean running = true;
	boolean resumed = false;
	
	/**
	 * Guards startTimeThread so that one TimeUpdateTask runs until onDestroy resets it.
	 */
	private boolean threadStarted = false;
	
    /**
     * Set when a close time is loaded or scheduled and cleared when the timer box is re-checked.
     * With under a minute left, it picks the "shortly" caption over the close-time prompt.
     */
    boolean timeSet = false;
	
	/**
	 * Monitor for the waiter and notifier; notify is always called inside synchronized (lock),
	 * otherwise Java throws IllegalMonitorStateException.
	 */
	Object lock = new Object();
	
	Handler handler = new SettingApHandler(this);
	
	/**
	 * A positive flow renders prefix, value and "M", with the value truncated, so 512.9 shows as
	 * 512. Zero or less restores the default caption in plain colour and small size.
	 */
	private void showFlowText(float flow){
		if(flow > 0){
			StringBuilder sb = new StringBuilder();
			sb.append("<font color=\"#333333\" size=\"");
			sb.append(smallTextSize);
			sb.append("\">");
			sb.append(flowPrefix);
			sb.append("</font>");
			sb.append(" ");
			sb.append("<font color=\"#ec3799\" size=\"");
			sb.append(bigTextSize);
			sb.append("\">");
			sb.append((int)flow);
			sb.append("</font>");
			sb.append("<font color=\"#333333\" size=\"");
			sb.append(smallTextSize);
			sb.append("\">");
			sb.append("  M");
			sb.append("</font>");
			Spanned text = Html.fromHtml(sb.toString());
			flowText.setText(text);
		} else {
			flowText.setText(R.string.setting_flow_text);
			flowText.setTextColor(textColor);
			flowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
		}
	}
	
	/**
	 * Renders nothing unless the timer box is checked. For example, 5,430,000 ms gives 5430 s and
	 * 90 min, so hour is 1 and minute is 30, shown as start 1 mid 30 end.
	 */
	void updateTimeText(long remaining){
		Logger.debug(TAG, "==setTimeText==");
		if(timeCheck.isChecked()) {
			long seconds = remaining / 1000;
			long minutes = seconds / 60;
			int hour = (int) (minutes / 60);
			int minute = (int) (minutes % 60);
			if(hour > 0){
				StringBuilder sb = new StringBuilder();
				sb.append("<font color=\"#333333\" size=\"");
				sb.append(smallTextSize);
				sb.append("\">");
				sb.append(startText);
				sb.append("</font>");
				sb.append(" ");
				sb.append("<font color=\"#ec3799\" size=\"");
				sb.append(bigTextSize);
				sb.append("\">");
				sb.append(hour);
				sb.append("</font>");
				sb.append("<font color=\"#333333\" size=\"");
				sb.append(smallTextSize);
				sb.append("\">");
				sb.append(midText);
				sb.append("</font>");
				sb.append("<font color=\"#ec3799\" size=\"");
				sb.append(bigTextSize);
				sb.append("\">");
				sb.append(minute);
				sb.append("</font>");
				sb.append("<font color=\"#333333\" size=\"");
				sb.append(smallTextSize);
				sb.append("\">");
				sb.append(endText);
				sb.append("</font>");
				Spanned text = Html.fromHtml(sb.toString());
				timeText.setText(text);
			} else if(minute > 0) {
				StringBuilder sb = new StringBuilder();
				sb.append("<font color=\"#333333\" size=\"");
				sb.append(smallTextSize);
				sb.append("\">");
				sb.append(startText);
				sb.append("</font>");
				sb.append("<font color=\"#ec3799\" size=\"");
				sb.append(bigTextSize);
				sb.append("\">");
				sb.append(minute);
				sb.append("</font>");
				sb.append("<font color=\"#333333\" size=\"");
				sb.append(smallTextSize);
				sb.append("\">");
				sb.append(endText);
				sb.append("</font>");
				Spanned text = Html.fromHtml(sb.toString());
				timeText.setText(text);
			} else {
				if(remaining > 0 && timeSet){
					timeText.setText(R.string.setting_shortly_time);
				} else {
					timeText.setText(R.string.setting_close_time);
				}
				timeText.setTextColor(textColor);
				timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
			}
		}
	}

	/**
	 * Builds the trigger from today's date with the picked hour and minute. A time earlier than
	 * now moves to the same clock time tomorrow, and success needs more than one minute left.
	 */
	private void scheduleAlarm(long current, int hour, int minute){
		Date date = new Date(current);
		date.setSeconds(0);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(current);
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		int currentMinute = cal.get(Calendar.MINUTE);
		// Example: now 22:30, picked 07:15; 7 < 22, so the date is advanced one day before the
		// hour and minute are set.
		if(hour < currentHour || ( hour == currentHour && minute < currentMinute) ){
			date = new Date(current + DateUtils.DAY_IN_MILLIS);
		}
		date.setHours(hour);
		date.setMinutes(minute);
		date.setSeconds(0);
		long triggerTime = date.getTime();
		long remaining = triggerTime - current;
		// Picking the current minute gives a trigger already past, so remaining is negative and
		// the failure toast shows. Picking 22:31 at 22:30:40 leaves about 20 s, which also fails.
		if(remaining > DateUtils.MINUTE_IN_MILLIS){
			timeSet = true;
			ApController.sendTimerCommand(this,0);
			ApSettings.setCloseTime(this, triggerTime);
			updateTimeText(remaining);
			timeLayout.setVisibility(View.GONE);
			timeLine.setVisibility(View.VISIBLE);
			Toast.makeText(this, R.string.setting_time_suc, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.setting_time_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void bindViews(){
		titleText = (TextView) findViewById(R.id.title_text);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		itemFlowLayout = (RelativeLayout) findViewById(R.id.item_flow_layout);
		flowText = (TextView) findViewById(R.id.setting_flow_text);
		flowCheck = (CheckBox) findViewById(R.id.setting_check_flow);
		flowLine = findViewById(R.id.setting_flow_line);
		flowLayout = (LinearLayout) findViewById(R.id.setting_flow_layout);
		flowEdit = (EditText) findViewById(R.id.setting_flow_edit);
		flowBtn = (Button) findViewById(R.id.setting_flow_btn);
		
		itemTimeLayout = (RelativeLayout) findViewById(R.id.item_time_layout);
		timeText = (TextView) findViewById(R.id.setting_time_text);
		timeCheck = (CheckBox) findViewById(R.id.setting_check_time);
		timeLine = findViewById(R.id.setting_time_line);
		timeLayout = (RelativeLayout) findViewById(R.id.setting_time_layout);
		timePicker = (TimePicker) findViewById(R.id.setting_time_picker);
		timePicker.setIs24HourView(true);
		timeBtn = (Button) findViewById(R.id.setting_time_btn);
		
		notificationCheck = (CheckBox) findViewById(R.id.setting_check_notifi);
	}
	
	/**
	 * Needs bindViews and bindListeners to have run. Captions read flowPrefix and the colours and
	 * sizes assigned first here.
	 */
	private void initState(){
		titleText.setText(R.string.setting_ap_title);
		
		Resources res = getResources();
		textColor = res.getColor(R.color.device_title_color);
		titleColor = res.getColor(R.color.device_title_color);
		smallTextSize = res.getDimension(R.dimen.text_size_28);
    	bigTextSize = res.getDimension(R.dimen.text_size_34);
		
		flowPrefix = getString(R.string.setting_share_flow_text);
		
		// The box is checked only when a positive limit is stored and the hotspot is on.
		// setChecked(true) fires the listener, which opens the input panel and fills the edit box
		// with the saved limit.
		int flowLimit = ApSettings.getFlowLimit(this);
		if(flowLimit > 0 && WifiApChecker.getInstance(this).isApEnabled()){
			flowCheck.setChecked(true);
		} else {
			flowCheck.setChecked(false);
		}
		showFlowText(flowLimit);//设置流量显示
		// These must be set before updateTimeText runs below.
		startText = getString(R.string.setting_share_start) + " ";
    	midText = " " + getString(R.string.setting_share_mid) + " " ;
    	endText = " " + getString(R.string.setting_share_end);
		
		long alarmTime = ApSettings.getCloseTime(this);
		long remaining = alarmTime - System.currentTimeMillis();
		// setChecked(true) runs the timer branch of onCheckedChanged, which starts the update
		// thread and moves the picker to now. The picker is then set back to the stored close
		// time.
		if(remaining > 0 && WifiApChecker.getInstance(this).isApEnabled()){//设置时间显示
			timeSet = true;
			timeCheck.setChecked(true);
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(alarmTime);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			timeLayout.setVisibility(View.VISIBLE);
			timeLine.setVisibility(View.GONE);
			updateTimeText(remaining);
		} else {
			timeCheck.setChecked(false);
			timeLayout.setVisibility(View.GONE);
			timeLine.setVisibility(View.VISIBLE);
		}
		
		boolean notificationEnabled = ApSettings.isNotifyEnabled(SettingApActivity.this);
		notificationCheck.setChecked(notificationEnabled);
	}
	
	/**
	 * This activity is the single listener; onClick dispatches by view id and onCheckedChanged by
	 * button identity.
	 */
	private void bindListeners(){
		backBtn.setOnClickListener(this);
		itemFlowLayout.setOnClickListener(this);
		flowBtn.setOnClickListener(this);
		itemTimeLayout.setOnClickListener(this);
		 timeBtn.setOnClickListener(this);
		flowCheck.setOnCheckedChangeListener(this);
		timeCheck.setOnCheckedChangeListener(this);
		notificationCheck.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Notifies only on the transition from not resumed to resumed while the timer box is checked.
	 * resumed is set before notify.
	 */
	private void notifyTimeThread(){
        if(!resumed && timeCheck.isChecked()){//计时的checkbox选中，将更新时间显示
			resumed = true;
			synchronized (lock){
				lock.notify();
			}
		}
	}
	
	private void markPaused(){
		resumed = false;
	}
	
	/**
	 * Passes this activity to the task; repeated calls do nothing until onDestroy clears
	 * threadStarted.
	 */
	private void startTimeThread(){
		if(!threadStarted) {
			threadStarted = true;
			//用于更新界面剩余时间
            new Thread(new TimeUpdateTask(this)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationPool.getInstance().addActivity(this);
		setContentView(R.layout.activity_setting_ap);
		bindViews();//绑定控件
		bindListeners();
		initState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		notifyTimeThread();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		markPaused();
	}
	
	@Override
	protected void onDestroy() {
		// Clears running and notifies so that a thread waiting on lock can wake and see it;
		// nothing is done if no thread was started.
		if(threadStarted) {
			running = false;
			resumed = false;
			synchronized (lock) {
				lock.notify();
			}
			threadStarted = false;
		}
		super.onDestroy();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == flowCheck){
			if(isChecked){//该checkbox被选中
				// setChecked(false) inside the listener fires it again with false, so the else
				// branch also clears the stored limit and caption before this return.
				if(!WifiApChecker.getInstance(this).isApEnabled()){
					flowCheck.setChecked(false);
                    Toast.makeText(this, R.string.wifi_ap_close, Toast.LENGTH_SHORT).show();
					return;
				}
				
				flowLayout.setVisibility(View.VISIBLE);
				flowLine.setVisibility(View.GONE);
				
				// An empty edit box is prefilled with the saved limit; a saved value of 0 or less
				// leaves it empty.
				String limit = flowEdit.getText().toString();
				if(!CommonUtils.isNotEmpty(limit)){
					int flow = ApSettings.getSavedFlowLimit(this);
					if(flow > 0){
						limit = String.valueOf(flow);
						flowEdit.setText(limit);
					}
				}
			} else {
				flowLayout.setVisibility(View.GONE);
				flowLine.setVisibility(View.VISIBLE);
				
				ApSettings.setFlowLimit(this, 0);
				showFlowText(0);
			}
		} else if(buttonView == timeCheck){
			if(isChecked){//该checkbox被选中
				// As with the traffic box, unchecking here re-enters the listener and runs the
				// disable branch, storing close time 0 and sending timer command 1.
				if(!WifiApChecker.getInstance(this).isApEnabled()) {
					timeCheck.setChecked(false);
					Toast.makeText(this, R.string.wifi_ap_close, Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Until scheduleAlarm succeeds, the caption shows the close-time prompt and the
				// picker starts at the current hour and minute.
				timeSet = false;
				Calendar calendar = Calendar.getInstance();
				//设置定时值
				int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
				int currentMinute = calendar.get(Calendar.MINUTE);
				
				timeText.setText(R.string.setting_close_time);
				timeText.setTextColor(textColor);
				timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
				
				timePicker.setCurrentHour(currentHour);//显示设置的时间
				timePicker.setCurrentMinute(currentMinute);
				timeLayout.setVisibility(View.VISIBLE);
				timeLine.setVisibility(View.GONE);
				
				// Starts the thread first so the notify that follows has a thread to wake.
				startTimeThread();
				notifyTimeThread();
			}else {
				timeLayout.setVisibility(View.GONE);
				timeLine.setVisibility(View.VISIBLE);
				
				timeText.setText(R.string.setting_time_text);
				timeText.setTextColor(textColor);
				timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
				// Sets resumed to false so that a later check or resume can notify again.
				markPaused();
				
				ApSettings.setCloseTime(this, 0);//设置定时为0，表示不定时
                ApController.sendTimerCommand(this,1);
			}
		} else if(buttonView == notificationCheck){
			ApSettings.setNotifyEnabled(SettingApActivity.this, isChecked);
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The panel toggles only when the hotspot is on and the box is checked; otherwise a toast
		// explains why.
		case R.id.item_flow_layout:
			if(!WifiApChecker.getInstance(this).isApEnabled()){
                Toast.makeText(this, R.string.wifi_ap_close, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(!flowCheck.isChecked()) {
				Toast.makeText(this, R.string.setting_ap_close, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(flowLayout.getVisibility() == View.GONE) {
				flowLayout.setVisibility(View.VISIBLE);
				flowLine.setVisibility(View.GONE);
			} else {
				flowLayout.setVisibility(View.GONE);
				flowLine.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.setting_flow_btn:
			// Text that is not numeric or overflows int, such as "abc" or "99999999999", throws
			// NumberFormatException and leaves 0, which takes the failure path, as do 0 and
			// negative numbers.
			String limit = flowEdit.getText().toString();
			int limitInt = 0;
			if(CommonUtils.isNotEmpty(limit)){
				try {
					limitInt = Integer.parseInt(limit);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if(limitInt > 0){
				ApSettings.setFlowLimit(this, limitInt);
				showFlowText(limitInt);
				flowLayout.setVisibility(View.GONE);
				flowLine.setVisibility(View.VISIBLE);
				Toast.makeText(this, R.string.setting_time_suc, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.setting_flow_fail, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.item_time_layout:
			if(!WifiApChecker.getInstance(this).isApEnabled()){
                Toast.makeText(this, R.string.wifi_ap_close, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(!timeCheck.isChecked()) {
				Toast.makeText(this, R.string.setting_ap_close, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(timeLayout.getVisibility() == View.GONE) {
				timeLayout.setVisibility(View.VISIBLE);
				timeLine.setVisibility(View.GONE);
			} else {
				timeLayout.setVisibility(View.GONE);
				timeLine.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.setting_time_btn:
        { //设置定时后的点击事件
            long now = System.currentTimeMillis();
            // Uses the picker's 24-hour values and the current time as the base.
            scheduleAlarm(now, timePicker.getCurrentHour(), timePicker.getCurrentMinute());//设置定时
            break;
        }

        case R.id.back_btn:
			finish();
			break;
			
		default:
			break;
		}
	}
	
}
