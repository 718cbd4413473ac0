package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lormedex.wifishare.activity.WelcomeActivity;

public class WelcomeHandler extends Handler {

	final WelcomeActivity activity;

	public WelcomeHandler(WelcomeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1792: 倒计时结束，进入主页（跳转后欢迎页已 finish，不会再进一次）
		if (msg.what == 1792 && !activity.isFinishing()) {
			WelcomeActivity.forwardToMain(activity);
		}
	}

}
