package com.lormedex.wifishare.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.lormedex.wifishare.utils.SharedUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Test rule: the phone the app runs on. The stand-in server is the JVM's proxy (no server answers
 * until one is routed), start() opens MainActivity past its guide, and the phone's networks can be
 * switched.
 */
public class Phone extends ExternalResource {
    public StubServer server;
    public MainActivity activity;

    @Override
    protected void before() throws Exception {
        server = new StubServer(0).useAsProxy();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Starts the main screen, its guide already seen. */
    public MainActivity start() {
        SharedUtil.setShowGuide(RuntimeEnvironment.getApplication(), false);
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    /** Clicks a tab of the main screen; returns the one fragment shown. */
    public Fragment tab(int id) {
        activity.findViewById(id).performClick();
        idle();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        assertTrue(activity.findViewById(id).isSelected());
        return shown;
    }

    /** Gives the phone's Wi-Fi the address 192.168.thirdOctet.7. */
    public void wifiAddress(int thirdOctet) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 192 | 168 << 8 | thirdOctet << 16 | 7 << 24;
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** Connects or drops the phone's network of this type (TYPE_WIFI, TYPE_MOBILE); a Wi-Fi change is broadcast. */
    public void network(int type, boolean connected) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
        if (type == ConnectivityManager.TYPE_WIFI) {
            activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            idle();
        }
    }

    /** Drags the view down from its top, as a finger pulls to refresh. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** Runs the main looper until done holds (what runs off the main thread answers), 5 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
