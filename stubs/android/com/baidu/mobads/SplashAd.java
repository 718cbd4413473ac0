package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the Baidu splash ad. No ad service is here: the container stays empty and the
 * listener is told that no ad came.
 */
public class SplashAd {
    static String appSec;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId,
            boolean canClick) {
        listener.onAdFailed("no ad service here for place " + adPlaceId);
    }

    /** Remembers the app secret that ad requests carry. */
    public static void setAppSec(Context context, String sec) {
        appSec = sec;
    }

    public static void setAppSid(Context context, String sid) {
        AdView.setAppSid(context, sid);
    }
}
