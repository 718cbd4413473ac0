package com.lormedex.wifishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.DeviceListActivity;
import com.lormedex.wifishare.data.ap.ApStateObserver;
import com.lormedex.wifishare.data.ap.ApStateObserverTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WiFiApFragmentTest {
    private FragmentActivity activity;

    /** The share tab in a plain FragmentActivity (MainActivity is not built yet). */
    private View shareTab() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WiFiApFragment.newInstance()).commitNow();
        return activity.findViewById(android.R.id.content);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setMobileData(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, on));
    }

    @After
    public void restoreArpFile() {
        ApStateObserver.arpFile = "/proc/net/arp";
    }

    @Test
    public void opensAndClosesTheHotspotWithTheTypedNameAndPassword() {
        View tab = shareTab();
        EditText name = (EditText) tab.findViewById(R.id.wifi_name_edit);
        EditText pwd = (EditText) tab.findViewById(R.id.wifi_pwd_edit);
        TextView button = (TextView) tab.findViewById(R.id.wifi_ap_btn);
        name.setText("MyHotspot");
        pwd.setText("12345678");

        setMobileData(false);
        click(button);
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = wifi.getWifiApConfiguration();
        assertEquals("MyHotspot", config.SSID);
        assertEquals("12345678", config.preSharedKey);
        assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, wifi.getWifiApState());
        assertEquals("Close hotspot", button.getText().toString());
        assertFalse(name.isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.open_net_btn));
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS,
                shadowOf(activity.getApplication()).getNextStartedActivity().getAction());

        click(button);
        assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, wifi.getWifiApState());
        assertEquals("Open hotspot", button.getText().toString());
        assertTrue(name.isEnabled());

        setMobileData(true);
        click(button);
        assertTrue(wifi.isWifiApEnabled());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deviceListShowsTheDevicesOnTheHotspot() throws Exception {
        ApStateObserver.arpFile = ApStateObserverTest.writeArp();
        View tab = shareTab();
        click(tab.findViewById(R.id.wifi_ap_btn));
        click(tab.findViewById(R.id.connected_devices_txt));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), intent.getComponent().getClassName());

        for (Class<? extends Activity> screen : new Class[] { DeviceListActivity.class,
                com.lormedex.wifishare.ui.activity.DeviceListActivity.class }) {
            Activity list = Robolectric.buildActivity(screen, intent).setup().get();
            ListView listView = (ListView) list.findViewById(R.id.device_listview);
            assertEquals(2, listView.getAdapter().getCount());
            View row = listView.getAdapter().getView(1, null, listView);
            assertEquals("192.168.43.13", ((TextView) row.findViewById(R.id.device_ip_text)).getText().toString());
            assertEquals("aa:bb:cc:00:00:02", ((TextView) row.findViewById(R.id.device_mac_text)).getText().toString());
            list.findViewById(R.id.back_btn).performClick();
            assertTrue(list.isFinishing());
        }
    }
}
