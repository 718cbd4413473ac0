/*
 * Robolectric tests for ApStateObserver: reading connected devices from an ARP table, and a
 * listener that follows the hotspot's state. writeArp makes a temporary table that readArp and the
 * static arpFile can point at. getInstance returns the observer used throughout the test, and the
 * hotspot is opened and closed through WifiApChecker, so the observer must pick up the change from
 * outside. arpFile is static, so @After resets it to the system path after every test.
 */
package com.lormedex.wifishare.data.ap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.lormedex.wifishare.model.DeviceInfo;
import com.lormedex.wifishare.util.WifiApChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApStateObserverTest {

    /** Writes an ARP table with a header, two complete entries and one incomplete one. */
    public static String writeArp() throws Exception {
        // The table keeps the layout of /proc/net/arp: a header line, then entries with flags 0x2,
        // 0x0 and 0x6; readArp is expected to drop the 0x0 entry.
        File file = File.createTempFile("arp", null);
        FileWriter writer = new FileWriter(file);
        writer.write("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.43.12    0x1         0x2         aa:bb:cc:00:00:01     *        ap0\n"
                + "192.168.43.99    0x1         0x0         00:00:00:00:00:00     *        ap0\n"
                + "192.168.43.13    0x1         0x6         aa:bb:cc:00:00:02     *        ap0\n");
        writer.close();
        // Public and static so WiFiApFragmentTest can reuse the same table.
        return file.getPath();
    }

    @After
    public void restoreArpFile() {
        // arpFile outlives a test, so a later test would otherwise read a deleted temporary file.
        ApStateObserver.arpFile = "/proc/net/arp";
    }

    @Test
    public void arpTableKeepsCompleteEntriesOnly() throws Exception {
        List<DeviceInfo> devices = ApStateObserver.readArp(writeArp());
        // The header and the incomplete entry are left out, and the two others keep file order.
        assertEquals(2, devices.size());
        assertEquals("192.168.43.12", devices.get(0).getIp());
        assertEquals("aa:bb:cc:00:00:01", devices.get(0).getMac());
        // A device's id is expected to be its MAC.
        assertEquals("aa:bb:cc:00:00:02", devices.get(1).getId());
        // A missing file gives an empty list, not an exception.
        assertEquals(0, ApStateObserver.readArp("/nonexistent/arp").size());
    }

    @Test
    public void listenerFollowsTheHotspotAndItsDevices() throws Exception {
        ApStateObserver.arpFile = writeArp();
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> counts = new ArrayList<Integer>();
        ApStateObserver.getInstance(context).setListener(new ApStateObserver.Listener() {
            public void onDevicesChanged(ArrayList<DeviceInfo> devices) {
                counts.add(devices.size());
            }
        });

        // Opening the hotspot and idling must move the observer to the enabled state, and its
        // latest listener call must carry the two complete entries; counts keeps every call, so
        // only the last is checked.
        WifiApChecker.getInstance(context).openWifiAp("MyAp", "12345678", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, ApStateObserver.getInstance(context).getApState());
        assertEquals(2, (int) counts.get(counts.size() - 1));

        WifiApChecker.getInstance(context).closeWifiAp();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, ApStateObserver.getInstance(context).getApState());
        // Once the hotspot closes, the latest call reports no devices even though the ARP file
        // still lists two.
        assertEquals(0, (int) counts.get(counts.size() - 1));
    }
}
