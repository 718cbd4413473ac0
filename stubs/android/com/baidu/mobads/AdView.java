package com.baidu.mobads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Baidu banner view. No ad service is here: the banner stays empty and tells its
 * listener that no ad came.
 */
public class AdView extends View {
    static String appSid;
    private final String adPlaceId;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    /** Remembers the app id that ad requests name. */
    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener listener) {
        listener.onAdFailed("no ad service here for app " + appSid + ", place " + adPlaceId);
    }
}
