package com.lormedex.wifishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.MainActivity;
import com.lormedex.wifishare.activity.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {
    private static final String PAGE = "http://cpu.hotspot-app.example/block?appid=YOUR_BAIDU_APP_ID&channel=";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int color(View root, int channel) {
        return ((TextView) root.findViewById(channel)).getCurrentTextColor();
    }

    @Test
    public void channelsLoadTheirPagesAndPullReloads() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View root = MainActivityTest.showTab(activity, R.id.discovery_tab_txt).getView();
        WebView web = (WebView) root.findViewById(R.id.ad_webview);
        ShadowWebView page = shadowOf(web);
        assertEquals(8, ((android.view.ViewGroup) root.findViewById(R.id.ad_channel_list_layout)).getChildCount());
        assertEquals(Color.GRAY, color(root, 1001));
        assertEquals(PAGE + 1001, page.getLastLoadedUrl());

        root.findViewById(1006).performClick();
        assertEquals(Color.GRAY, color(root, 1006));
        assertEquals(Color.WHITE, color(root, 1001));
        assertEquals(PAGE + 1006, page.getLastLoadedUrl());

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://cpu.hotspot-app.example/news/1"));
        assertEquals("http://cpu.hotspot-app.example/news/1", page.getLastLoadedUrl());

        View pull = root.findViewById(R.id.refresh_scroll_view);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(PAGE + 1006, page.getLastLoadedUrl());
        assertEquals(Color.GRAY, color(root, 1006));
    }
}
