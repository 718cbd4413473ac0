/*
 * Stand-in for the phone's hotspot (a device): a Robolectric shadow of WifiManager that keeps the
 * soft-AP state and its WifiConfiguration, switches them when the app calls the platform's hidden
 * startSoftAp/stopSoftAp, and broadcasts android.net.wifi.WIFI_AP_STATE_CHANGED (sticky, with the
 * state and previous state extras) through ENABLING/ENABLED or DISABLING/DISABLED, as a phone does.
 */
package stubs;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowSoftApWifiManager extends ShadowWifiManager {
    private int apState = WifiManager.WIFI_AP_STATE_DISABLED;

    @Implementation
    protected boolean startSoftAp(WifiConfiguration config) {
        if (config != null) {
            setWifiApConfiguration(config);
        }
        setApState(WifiManager.WIFI_AP_STATE_ENABLING);
        setApState(WifiManager.WIFI_AP_STATE_ENABLED);
        return true;
    }

    @Implementation
    protected boolean stopSoftAp() {
        setApState(WifiManager.WIFI_AP_STATE_DISABLING);
        setApState(WifiManager.WIFI_AP_STATE_DISABLED);
        return true;
    }

    @Implementation
    protected int getWifiApState() {
        return apState;
    }

    @Implementation
    protected boolean isWifiApEnabled() {
        return apState == WifiManager.WIFI_AP_STATE_ENABLED;
    }

    private void setApState(int state) {
        Intent intent = new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_WIFI_AP_STATE, state);
        intent.putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_AP_STATE, apState);
        apState = state;
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }
}
