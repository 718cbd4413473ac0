/*
 * Base for the app's screens: on creation each activity registers itself with the application's
 * activity manager and, unless a subclass turned it off, tints the system bars. On API 19 and up,
 * tinting sets the translucent status flag and paints both the status and navigation bars with the
 * dark primary color. showLoad and disDialog are empty hooks, and onDestroy calls disDialog before
 * the framework teardown.
 */
package com.lormedex.wifishare.activity;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.logic.ApplicationPool;

/**
 * 界面基类 ，实现着色管理器修改
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** 是否着色，默认是 true，在子类中设置是否同步着色 */
    private boolean applyKitKat = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast in getLormedexApplication succeeds only when the app's application object is an
        // ApplicationPool; any other type throws ClassCastException here.
        getLormedexApplication().getAppManager().addActivity(this);
        applySystemBarTint();
    }

    public ApplicationPool getLormedexApplication() {
        return (ApplicationPool) getApplication();
    }

    protected void showLoad(){

    }

    protected void disDialog(){

    }

    /**
     * This only has an effect if it is called before super.onCreate, because applyKitKat is read
     * once, inside onCreate.
     */
    protected void setApplyKitKat(boolean applyKitKat) {
        this.applyKitKat = applyKitKat;
    }

    private void applySystemBarTint() {
        if (applyKitKat && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置透明状态栏
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // enable navigation bar tint
            tintManager.setNavigationBarTintEnabled(true);
            // set a custom tint color for all system bars
            int color = getResources().getColor(R.color.colorPrimaryDark);
            tintManager.setTintDrawable(new ColorDrawable(color));
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    // 设置透明状态栏
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR-ing sets only the translucent-status bit and keeps every other window flag, while
            // the else branch clears just that bit.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onDestroy() {
        disDialog();
        super.onDestroy();
    }
}
