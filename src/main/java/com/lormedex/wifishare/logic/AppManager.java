/*
 * Lazily created process singleton that holds a stack of registered activities so that all of them
 * can be finished at once.
 */
package com.lormedex.wifishare.logic;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈管理：记录打开的界面，退出时全部关闭
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** 添加界面到栈 */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 关闭栈中所有界面 */
    public void finishAllActivity() {
        // Activities already finishing are skipped. The stack is then cleared whole, since this
        // class offers no removal of single activities.
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
