/*
 * Application subclass that publishes itself in a static field when created, and forwards activity
 * registration and app exit to the AppManager singleton.
 */
package com.lormedex.wifishare.logic;

import android.app.Activity;
import android.app.Application;

/**
 * 应用入口：持有界面栈，供各界面登记和退出应用
 */
public class ApplicationPool extends Application {
    private static ApplicationPool instance;

    public static ApplicationPool getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public AppManager getAppManager() {
        return AppManager.getAppManager();
    }

    public void addActivity(Activity activity) {
        getAppManager().addActivity(activity);
    }

    /** 关闭所有界面，退出应用 */
    public void exitApp() {
        getAppManager().finishAllActivity();
    }
}
