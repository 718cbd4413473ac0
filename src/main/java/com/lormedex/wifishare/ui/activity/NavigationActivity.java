/*
 * Guide screen that pages through three drawable images in a ViewPager, with a row of dot
 * indicators. onCreate builds the adapter from guideImages, attaches this activity as the touch
 * and page-change listener, then adds one dot per image. onPageSelected keeps the highlighted dot
 * and the lastPage flag in step with the current page. Touches on the pager first pass through a
 * GestureDetector whose callbacks here all return false or do nothing. Back exits the whole app
 * instead of returning to the screen underneath.
 */
package com.lormedex.wifishare.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.logic.ApplicationPool;
import com.lormedex.wifishare.ui.adapter.NavigationAdapter;

/**
 * @ClassName: NavigationActivity
 * @JustMain: 主要负责引导界面的切换
 */
public class NavigationActivity extends Activity implements ViewPager.OnPageChangeListener,
        GestureDetector.OnGestureListener, View.OnTouchListener {
    /**
     * activity名称
     */
    private static final String logTag = NavigationActivity.class.getSimpleName();
    /**
     * viewpager
     */
    private ViewPager viewPager;
    /**
     * 指示器的线性布局
     * 
     * @fileName point_layout
     */
    private LinearLayout pointLayout;
    /**
     * 指示器
     */
    private ImageView[] pointImages;

    private NavigationAdapter adapter;

    private GestureDetector gestureDetector;
    /**
     * 引导图片
     */
    private int[] guideImages = {
            R.drawable.navigation1, R.drawable.navigation2,
            R.drawable.navigation3
    };
    /**
     * 是否是最后一张图片
     */
    private boolean lastPage;

    /**
     * Needs pointLayout to be found first. It creates one dot per entry in guideImages, so adding
     * an image adds a dot. Dot 0 starts selected to match the pager's first page.
     */
    private void initPointIndicator() {
        pointImages = new ImageView[guideImages.length];
        for (int i = 0;
                i < guideImages.length; i++) {
            pointImages[i] = new ImageView(this);
            if (i == 0) {
                pointImages[i].setBackgroundResource(R.drawable.guide_point_select);
            } else {
                pointImages[i].setBackgroundResource(R.drawable.guide_point_unselect);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so adjacent dots sit 20 px apart regardless of
            // screen density.
            params.leftMargin = 10;
            params.rightMargin = 10;
            pointLayout.addView(pointImages[i], params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ApplicationPool.getInstance().addActivity(this);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pointLayout = (LinearLayout) findViewById(R.id.point_layout);
        // The adapter gets the same array that sizes the dots, so the page count and dot count
        // stay equal.
        adapter = new NavigationAdapter(this.guideImages, this);

        // 设置adapter
        viewPager.setAdapter(adapter);

        // 创建手势识别器
        gestureDetector = new GestureDetector(this, this);

        viewPager.setOnTouchListener(this);
        viewPager.setOnPageChangeListener(this);
        // onPageSelected indexes pointImages, which is filled here before any page change can
        // arrive.
        initPointIndicator();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1,
            MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed and closes every activity registered with ApplicationPool,
                // including MainActivity beneath this guide.
                ApplicationPool.getInstance().exitApp();
                break;
            default:
                res = super.onKeyUp(keyCode, event);
        }
        return res;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    /**
     * With three images, position 2 sets lastPage true and positions 0 and 1 set it false. The
     * loop then selects only the dot at position and resets the rest.
     */
    @Override
    public void onPageSelected(int position) {
        // 设置指示器，当前页对应的指示器亮，其余不亮

        // 判断是否是最后一页
        if (position == guideImages.length - 1) {
            lastPage = true;// 标记是最后一页
        } else {
            lastPage = false;
        }

        for (int i = 0;
                i < guideImages.length; i++) {
            if (i == position) {
                pointImages[i].setBackgroundResource(R.drawable.guide_point_select);
            } else {
                pointImages[i].setBackgroundResource(R.drawable.guide_point_unselect);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onScroll(MotionEvent e1,
            MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * The returned value decides whether the pager still handles the touch itself. The gesture
     * callbacks here report nothing as handled, so the pager's own paging proceeds.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 交给手势识别器处理
        return gestureDetector.onTouchEvent(event);
    }
}
