/*
 * Base fragment that keeps the host activity from onAttach for subclasses, alongside an int Wi-Fi
 * state field.
 */
package com.lormedex.wifishare.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * fragment 基类：持有宿主界面和网络状态
 */
public class BaseFragment extends Fragment {
    /** 宿主界面，onAttach 时赋值 */
    public Activity mActivity;
    /** 网络状态：1 已连接 wifi，0 未连接 */
    protected int wifiState = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
}
