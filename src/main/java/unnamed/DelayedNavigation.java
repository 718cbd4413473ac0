/*
 * Runnable that ticks the welcome screen's countdown: each run lowers the activity's counter,
 * shows it as text such as "3s", and reposts itself one second later on the given handler until
 * the count reaches 0.
 */
package unnamed;

import android.os.Handler;

import com.lormedex.wifishare.activity.WelcomeActivity;

public class DelayedNavigation implements Runnable {

	final WelcomeActivity activity;
	final Handler handler;

	public DelayedNavigation(WelcomeActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 每秒减一，更新倒计时文字，到 0 为止
		WelcomeActivity.decrementCountdown(activity);
		int countdown = WelcomeActivity.getCountdown(activity);
		WelcomeActivity.getAdTimeView(activity).setText(String.format("%ds", countdown));
		if (countdown > 0) {
			handler.postDelayed(this, 1000);
		}
	}

}
