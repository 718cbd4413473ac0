package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Acts on what a scanner read.
 */
public class IntentIntegrator {

    /** Adds the network that a Wi-Fi code names to the phone's Wi-Fi and connects to it. */
    public static void connectWifi(Activity activity, String type, String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if ("WPA".equals(type)) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
    }
}
