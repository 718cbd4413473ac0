package com.baidu.mobads;

import android.content.Context;

/**
 * Stand-in for the Baidu content-channel service: it hands the listener the page URL of a channel,
 * built from the app id and the channel id.
 */
public class CpuInfoManager {
    public interface UrlListener {
        void onUrl(String url);
    }

    public static void getCpuInfoUrl(Context context, String appId, int channelId, UrlListener listener) {
        listener.onUrl("http://cpu.hotspot-app.example/block?appid=" + appId + "&channel=" + channelId);
    }
}
