/*
 * Robolectric test for the discovery tab, opened through the Phone rule: a row of channel labels
 * above a WebView. Tapping a channel marks it grey, turns the others white and loads that
 * channel's page, and a pull-down on the scroll view reloads the page for the channel that is
 * selected.
 */
package com.lormedex.wifishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.Phone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {
    /**
     * A channel's page is this prefix with the channel's view id appended.
     */
    private static final String PAGE = "http://cpu.hotspot-app.example/block?appid=YOUR_BAIDU_APP_ID&channel=";
    @Rule
    public Phone phone = new Phone();

    private int color(View root, int channel) {
        return ((TextView) root.findViewById(channel)).getCurrentTextColor();
    }

    @Test
    public void channelsLoadTheirPagesAndPullReloads() {
        phone.start();
        View root = phone.tab(R.id.discovery_tab_txt).getView();
        WebView web = (WebView) root.findViewById(R.id.ad_webview);
        ShadowWebView page = shadowOf(web);
        // Eight labels are built with view ids starting at 1001, and the first is selected and
        // loaded on start.
        assertEquals(8, ((android.view.ViewGroup) root.findViewById(R.id.ad_channel_list_layout)).getChildCount());
        assertEquals(Color.GRAY, color(root, 1001));
        assertEquals(PAGE + 1001, page.getLastLoadedUrl());

        root.findViewById(1006).performClick();
        assertEquals(Color.GRAY, color(root, 1006));
        assertEquals(Color.WHITE, color(root, 1001));
        assertEquals(PAGE + 1006, page.getLastLoadedUrl());

        // The WebView client opens links inside the same WebView and reports the URL as handled.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://cpu.hotspot-app.example/news/1"));
        assertEquals("http://cpu.hotspot-app.example/news/1", page.getLastLoadedUrl());

        // The pull reloads the selected channel's page, not the last link, and leaves the
        // selection as it was.
        Phone.pullDown(root.findViewById(R.id.refresh_scroll_view));
        assertEquals(PAGE + 1006, page.getLastLoadedUrl());
        assertEquals(Color.GRAY, color(root, 1006));
    }
}
