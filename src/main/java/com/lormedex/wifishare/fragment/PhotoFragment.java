/*
 * Only stores the state passed to wifiState in the inherited field.
 */
package com.lormedex.wifishare.fragment;

/**
 * 看图片 页面：只记录网络状态（照片备份不在本程序中）
 */
public class PhotoFragment extends BaseFragment {

    /** 网络状态改变 */
    public void wifiState(int state) {
        wifiState = state;
    }
}
