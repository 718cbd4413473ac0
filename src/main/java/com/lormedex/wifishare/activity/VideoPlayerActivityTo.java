/*
 * Full-screen video player that plays the "path" intent extra, or the intent's data string when
 * the action is ACTION_VIEW. Touches on the activity go to a GestureDetector: a press toggles the
 * controller and the lock and back buttons, and a drag picks an action by where it starts. The
 * right fifth changes volume, the left fifth changes brightness, and the middle previews a seek.
 * On lift, applySeek commits the seek and clears the per-gesture start values. On first use, the
 * right, left and middle guide rows appear in turn before these gestures take effect. Public
 * static accessors let listener and handler classes outside this type read and change its private
 * state.
 */
package com.lormedex.wifishare.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoView;

import unnamed.BackClickListener;
import unnamed.LockClickListener;
import unnamed.HideHandler;
import unnamed.ControllerHandler;

/**
 * 播放器界面
 *
 */
@SuppressLint("HandlerLeak")
public class VideoPlayerActivityTo  extends BaseActivity {

	/**
	 * Page name passed to MobclickAgent in onResume and onPause.
	 */
	private final static String TAG = VideoPlayerActivityTo.class.getSimpleName();
    private VideoView videoView;//播放器对象
    private String path;//播放路径
    private View volumeBrightnessOperation;//亮度音量调制布局
    private RelativeLayout leftRow;//亮度引导布局
    private RelativeLayout rightRow;//音量引导布局
    private RelativeLayout middleRow;//快进后退引导布局
    private TextView overlayInfo;//快进后退的时间
    private ImageView lockButton;//锁定按钮
    private ImageView backButton;//返回按钮
    private ImageView operationBg;//控制视图背影
    private ImageView operationPercent;//控制百分比
    private View bufferingIndicator;//缓冲视图
    private MediaController mediaController;//控制播放器
    /**
     * Set through setLocked; while true, onScroll consumes drags without changing volume,
     * brightness or position.
     */
    private boolean locked;//是否锁定
    private AudioManager audioManager;//音量管理
    private int maxVolume;//最大音量
    /**
     * -1 means no volume drag is in progress; adjustVolume reads the stream volume once per
     * gesture and applySeek resets it.
     */
    private int initialVolume = -1;//初始音量
    /**
     * Same -1 sentinel for brightness: read once per gesture and reset to -1 by applySeek.
     */
    private float initialBrightness = -1;//初始亮度
    /**
     * Pending seek offset in milliseconds, built while dragging and applied only when the finger
     * lifts.
     */
    private int seekDelta;//快进后退时间
    /**
     * Stays false until the middle guide row has been dismissed and "first_run" is saved as true.
     */
    private boolean firstRun;//是否第一次
    private SharedPreferences preferences;//本地首选项

    private GestureDetector gestureDetector;//手势识别器

    /**
     * applySeek clears pending message 0 on this handler and resends it after 500 ms.
     */
    private Handler hideHandler = new HideHandler(this);//控制视图显隐Handler
    private Handler controllerHandler = new ControllerHandler(this);//控制视图显隐2 Handler

    // 供监听器和Handler访问的静态方法
    public static void displayOverlayInfo(VideoPlayerActivityTo activity, String text) {
        activity.showOverlayInfo(text);
    }

    public static boolean isLocked(VideoPlayerActivityTo activity) {
        return activity.locked;
    }

    /**
     * Returns the value it was given, so the caller can store and test it in one expression.
     */
    public static boolean setLocked(VideoPlayerActivityTo activity, boolean locked) {
        activity.locked = locked;
        return locked;
    }

    public static MediaController getMediaController(VideoPlayerActivityTo activity) {
        return activity.mediaController;
    }

    public static ImageView getLockButton(VideoPlayerActivityTo activity) {
        return activity.lockButton;
    }

    public static Handler getHideHandler(VideoPlayerActivityTo activity) {
        return activity.hideHandler;
    }

    public static ImageView getBackButton(VideoPlayerActivityTo activity) {
        return activity.backButton;
    }

    public static View getVolumeBrightnessOperation(VideoPlayerActivityTo activity) {
        return activity.volumeBrightnessOperation;
    }

    public static TextView getOverlayInfo(VideoPlayerActivityTo activity) {
        return activity.overlayInfo;
    }

    /**
     * 手势监听
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        
    	@Override
        public boolean onDown(MotionEvent e) {
            // Each press flips visibility. The controller, lock button and back button are shown
            // or hidden together, whether or not the player is locked.
            if (!mediaController.isShowing()) {
                mediaController.show();
                lockButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            } else {
                mediaController.hide();
                lockButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
            }
            // Returning true makes the detector report ACTION_DOWN as handled, so onTouchEvent
            // returns before calling super.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only the press toggle stays active while locked.
            if (locked) return true;

            float startX = e1.getX(), startY = e1.getY();
            int x = (int) e2.getRawX(), y = (int) e2.getRawY();

            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth(), windowHeight = disp.getHeight();
            Log.e("", "startX:" + startX + "   startY:" + startY + "  x:" + x + "  y:" + y);
            // The start x picks the zone. On a 1080 px wide screen, drags starting right of 864
            // change volume and drags starting left of 216 change brightness. The fraction passed
            // is the upward drag divided by the screen height, measured from the gesture's start,
            // not from the last event.
            if (startX > windowWidth * 4.0 / 5) {
                VideoPlayerActivityTo.this.adjustVolume((startY - y) / windowHeight);
            } else if (startX < windowWidth / 5.0) {
                VideoPlayerActivityTo.this.adjustBrightness((startY - y) / windowHeight);
            } else if (Math.abs(x - startX) > 30) {
                VideoPlayerActivityTo.this.seekByScroll(x, startX);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setApplyKitKat(false);//不需要漏出状态栏 设置状态栏为透明色
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initPlayer replaces this with the intent's data string for ACTION_VIEW intents.
        path = getIntent().getStringExtra("path");//获取链接
        initViews();//初始化视图和手势
        // Must follow initViews, which assigns videoView.
        initPlayer();//初始化播放视图
    }

    /**
     * 初始化视图、首次引导、音量管理和手势识别
     */
	private void initViews() {
        videoView = (VideoView) findViewById(R.id.video_view);
        volumeBrightnessOperation = findViewById(R.id.operation_volume_brightness);
        overlayInfo = (TextView) findViewById(R.id.player_overlay_info);
        operationBg = (ImageView) findViewById(R.id.operation_bg);
        operationPercent = (ImageView) findViewById(R.id.operation_percent);
        
        lockButton = (ImageView) findViewById(R.id.lock_overlay_button);
        backButton = (ImageView) findViewById(R.id.back_overlay_button);

        leftRow = (RelativeLayout) findViewById(R.id.layout_left_row);
        middleRow = (RelativeLayout) findViewById(R.id.layout_m_row);
        rightRow = (RelativeLayout) findViewById(R.id.layout_right_row);
      //获取首选项实例
        preferences = getSharedPreferences("isFirstRun", Context.MODE_PRIVATE);
        // With no stored value, the guide sequence starts by showing the right row.
        firstRun = preferences.getBoolean("first_run", false);//存取变量名 默认值
        if(!firstRun){
        rightRow.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new BackClickListener(this));
        lockButton.setOnClickListener(new LockClickListener(this));

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取最大音量
        gestureDetector = new GestureDetector(this, new GestureListener());//手势监听器

    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        Log.e("Activity------->", "touched");
        // A consumed event ends here, so the ACTION_UP check below runs only for events the
        // detector does not handle.
        if (gestureDetector.onTouchEvent(event)) {//触摸事件转移到手势识别器
            return true;
        }

        // 处理滑动结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                applySeek();//关闭响应调制亮度
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 关闭滑动音量 亮度
     */
    private void applySeek() {
        // Back to -1 so the next drag reads fresh volume and brightness values instead of reusing
        // this gesture's base.
        initialVolume = -1;
        initialBrightness = -1;

        // Removing first leaves at most one pending message 0, always 500 ms after the latest
        // lift.
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, 500);

        // A zero delta means no seek was dragged, so playback position is left alone.
        if (seekDelta != 0) {
            videoView.seekTo(videoView.getCurrentPosition() + seekDelta);
            seekDelta = 0;
        }
    }

    /**
     * 左滑右滑来控制播放进度
     */
    private void seekByScroll(int x, float startX) {
        // While the right or left guide row is showing, seek drags are ignored. This keeps the
        // guide order right, then left, then middle.
        if (leftRow.getVisibility() == View.VISIBLE || rightRow.getVisibility() == View.VISIBLE) {
            return;
        }
        if(!firstRun){
            middleRow.setVisibility(View.GONE);
            preferences.edit().putBoolean("first_run", true).commit();//更新首选项数据
            firstRun = true;
        }else {
            long duration = videoView.getDuration();//获取视频的总时长 ms
            long currentPos = videoView.getCurrentPosition();//当前的播放时间
            // Each pixel beyond 20 is 400 ms. A 70 px right drag gives (70 − 20) × 400 = 20000 ms.
            seekDelta = (int) (((x - startX) - 20) * 400);
            // The delta is clamped so the target stays within 0 to duration. With position 60000
            // and duration 70000, a 20000 delta becomes 10000.
            if (seekDelta > 0 && seekDelta + currentPos > duration) {
                seekDelta = (int) (duration - currentPos);
            }
            if (seekDelta < 0 && seekDelta + currentPos < 0) {
                seekDelta = (int) -currentPos;
            }
            // For that clamped case the text reads "+0:10 (1:10)".
            showOverlayInfo(String.format("%s%s (%s)",
                    seekDelta >= 0 ? "+" : "", millisToString(seekDelta),
                    millisToString(currentPos + seekDelta)));//拼接快进后退时间
        }
    }

    /**
     * 右滑左滑控制音量
     */
    private void adjustVolume(float percent) {
        // Runs only when the right guide row or no row is showing. The first guided volume drag
        // swaps the right row for the left one.
        if (leftRow.getVisibility() == View.VISIBLE || middleRow.getVisibility() == View.VISIBLE) {
            return;
        }
        if(!firstRun){
            leftRow.setVisibility(View.VISIBLE);
            rightRow.setVisibility(View.GONE);
        }else {
            // The stream volume is captured once per gesture, so percent is measured against the
            // volume at the start of the drag.
            if (initialVolume == -1) {
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (initialVolume < 0) {
                    initialVolume = 0;
                }
                operationBg.setImageResource(R.mipmap.video_volumn_bg);//音量背景设置条
                volumeBrightnessOperation.setVisibility(View.VISIBLE);//打开view
            }
            // With maxVolume 15, initialVolume 5 and percent 0.4: (int)(6.0) + 5 = 11, then
            // clamped to 0..maxVolume.
            int newVolume = (int) (percent * maxVolume) + initialVolume;
            if (newVolume > maxVolume) {
                newVolume = maxVolume;
            } else if (newVolume < 0) {
                newVolume = 0;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);//调节音量

            ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();//调节音量条
            // The bar width scales with volume using integer math. A full width of 200 at volume
            // 11 of 15 gives 146.
            lp.width = findViewById(R.id.operation_full).getLayoutParams().width * newVolume / maxVolume;
            operationPercent.setLayoutParams(lp);
        }
    }

    /**
     * 右滑左滑控制亮度
     */
    private void adjustBrightness(float percent) {
        // The second guide step: a brightness drag while the left row is showing swaps it for the
        // middle row.
        if (rightRow.getVisibility() == View.VISIBLE || middleRow.getVisibility() == View.VISIBLE) {
            return;
        }
        if(!firstRun){
            middleRow.setVisibility(View.VISIBLE);
            leftRow.setVisibility(View.GONE);
        }else {
        if (initialBrightness < 0) {
            initialBrightness = getWindow().getAttributes().screenBrightness;//获取屏幕亮度
            // A zero or negative window brightness (the platform uses negative for "follow
            // system") starts from 0.5, and tiny positive values start from 0.01.
            if (initialBrightness <= 0.0f) initialBrightness = 0.5f;
            if (initialBrightness < 0.01f) initialBrightness = 0.01f;

            operationBg.setImageResource(R.mipmap.video_brightness_bg);//设置调节背景条
            volumeBrightnessOperation.setVisibility(View.VISIBLE);//显示调节尺
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // With a start of 0.5 and percent 0.3, brightness becomes 0.8, clamped to 0.01..1.0.
        lpa.screenBrightness = initialBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);

        ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
        // The bar width is the full width times brightness, so 200 × 0.8 = 160.
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        operationPercent.setLayoutParams(lp);
        }
    }

    /**
     * 填充快进后退信息
     */
    private void showOverlayInfo(String text) {
        overlayInfo.setVisibility(View.VISIBLE);
        overlayInfo.setText(text);
    }

    /**
     * 播放器初始化
     */
    private void initPlayer() {
        Intent intent = getIntent();
        String intentAction = intent.getAction();

        // An ACTION_VIEW intent takes priority over the "path" extra.
        if (!TextUtils.isEmpty(intentAction)) {
            if (intentAction.equals(Intent.ACTION_VIEW)) {
                path = intent.getDataString();
            }
        }

        bufferingIndicator = findViewById(R.id.buffering_indicator);
        // The controller is created here, so onDown only works once onCreate has finished.
        mediaController = new MediaController(this);
        mediaController.setHandler(controllerHandler);//设置控制器
        videoView.setMediaController(mediaController);
        videoView.setMediaBufferingIndicator(bufferingIndicator);//设置缓冲动画

        videoView.setVideoPath(path);
        videoView.requestFocus();
        videoView.start();
    }

    /**
     * 计算时间
     */
    public static String millisToString(long millis) {
        // Formats as h:mm:ss when an hour or more, otherwise m:ss, with a leading "-" for negative
        // input. For example, 3725000 gives "1:02:05" and -90000 gives "-1:30".
        boolean negative = millis < 0;
        millis = java.lang.Math.abs(millis);

        String duration;
        long seconds = millis / 1000;
        long h = seconds / 3600;
        int m = (int) ((seconds / 60) % 60);
        int s = (int) (seconds % 60);
        // Locale.US keeps the two-digit "00" pattern in ASCII digits.
        DecimalFormat fmt = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        fmt.applyPattern("00");
        if (h > 0)
            duration = (negative ? "-" : "") + (int) h + ":" + fmt.format(m)
                    + ":" + fmt.format(s);
        else
            duration = (negative ? "-" : "") + m + ":" + fmt.format(s);
        return duration;
    }

    @Override
	protected void onResume() {
        super.onResume();
        // Page start and resume are paired with page end and pause in onPause.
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
