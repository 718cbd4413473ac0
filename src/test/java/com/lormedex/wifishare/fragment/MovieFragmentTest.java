/*
 * Robolectric tests for the movie tab: with the phone on Wi-Fi, the tab looks for a PC at .1 of
 * the phone's subnet on a range of ports, lists the PC's video files and plays one; off Wi-Fi or
 * in a subnet it does not accept, it shows a no-PC state. movieTab starts MainActivity, sets the
 * address, reports the network, opens the tab and waits for loading to end. Requests go through
 * the Phone rule's server, where each host and port is routed to a PcServer over a temporary
 * directory or to a handler that answers 404.
 */
package com.lormedex.wifishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.Phone;
import com.lormedex.wifishare.activity.VideoHelpActivity;
import com.lormedex.wifishare.activity.VideoPlayerActivityTo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import stubs.PcServer;
import stubs.StubServer;

/** The movie tab of MainActivity; MainActivityTest sees it reload on Wi-Fi changes and no PC answering. */
@RunWith(RobolectricTestRunner.class)
public class MovieFragmentTest {
    @Rule
    public Phone phone = new Phone();

    /** Opens the movie tab with the phone on (or off) Wi-Fi at 192.168.thirdOctet.7, once it has loaded. */
    private View movieTab(boolean onWifi, int thirdOctet) throws Exception {
        // Order matters: the activity starts, the address is set, then the network is reported,
        // and only then is the tab opened and awaited.
        phone.start();
        phone.wifiAddress(thirdOctet);
        phone.network(ConnectivityManager.TYPE_WIFI, onWifi);
        View tab = phone.tab(R.id.video_tab_txt).getView();
        awaitLoad(tab);
        return tab;
    }

    private static void awaitLoad(View tab) throws Exception {
        // Loading is over once the spinner is no longer visible; Phone.await waits until the
        // condition holds.
        Phone.await(() -> tab.findViewById(R.id.video_loading_pro).getVisibility() != View.VISIBLE);
    }

    private static ListView list(View tab) {
        return (ListView) tab.findViewById(R.id.video_listview);
    }

    @Test
    public void listsThePcsVideosPlaysOneAndPullingRefreshes() throws Exception {
        // PcServer serves this directory: two video files, one in a subfolder, and a text file the
        // list is expected to skip.
        Path pc = Files.createTempDirectory("pc");
        Files.write(pc.resolve("a.mkv"), new byte[2048]);
        Files.createDirectories(pc.resolve("movies"));
        Files.write(pc.resolve("movies/b.mp4"), new byte[10]);
        Files.write(pc.resolve("notes.txt"), new byte[1]);
        phone.server.route("192.168.25.1:8082", new PcServer(pc)); // the third port the tab tries
        View tab = movieTab(true, 25);

        ListView list = list(tab);
        // Only a.mkv and movies/b.mp4 are listed; notes.txt is not a video.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("a.mkv", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Sizes are shown in units of 1000 bytes with two decimals: 2048 / 1000 = 2.048, shown as
        // 2.05 kB.
        assertEquals("2.05 kB", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // Row 1 is movies/b.mp4; its URL is the server address plus the file's path under the
        // shared folder.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent play = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivityTo.class.getName(), play.getComponent().getClassName());
        assertEquals("http://192.168.25.1:8082/movies/b.mp4", play.getStringExtra("path"));

        // The PC moves to the last port the tab tries and gets a new video; pulling down finds them.
        phone.server.route("192.168.25.1:8082", exchange -> StubServer.send(exchange, 404, "text/plain", new byte[0]));
        phone.server.route("192.168.25.1:8085", new PcServer(pc));
        Files.write(pc.resolve("c.avi"), new byte[1]);
        Phone.pullDown(tab.findViewById(R.id.refresh_scroll_view));
        awaitLoad(tab);
        // The refresh finds the PC on the new port and lists a.mkv, b.mp4 and the new c.avi.
        assertEquals(3, list.getAdapter().getCount());

        // The PC goes away: the pull tries every port in vain, ends and shows the empty state.
        phone.server.route("192.168.25.1:8085", exchange -> StubServer.send(exchange, 404, "text/plain", new byte[0]));
        View pull = tab.findViewById(R.id.refresh_scroll_view);
        Phone.pullDown(pull);
        // The pull view's top padding returns to 0 when the refresh ends, which shows the failed
        // search is over.
        Phone.await(() -> pull.getPaddingTop() == 0);
        assertEquals(0, pull.getPaddingTop());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_no_video).getVisibility());
    }

    @Test
    public void offWifiOrOutOfRangeShowsNoPcStateThatOpensWifiSettings() throws Exception {
        View tab = movieTab(false, 25);
        // Off Wi-Fi the no-PC layout shows, and its image opens the system Wi-Fi settings.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_pc_layout).getVisibility());
        tab.findViewById(R.id.image_no_pc).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(phone.activity).getNextStartedActivity().getAction());

        phone.wifiAddress(34);
        phone.network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_pc_layout).getVisibility());
        assertEquals(0, list(tab).getAdapter().getCount());

        tab.findViewById(R.id.right_btn).performClick();
        Intent help = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(VideoHelpActivity.class.getName(), help.getComponent().getClassName());
        // The help screen is built from the Intent the tab sent; its forum button opens a page
        // through ACTION_VIEW and its back button closes it.
        VideoHelpActivity helpScreen = Robolectric.buildActivity(VideoHelpActivity.class, help).setup().get();
        helpScreen.findViewById(R.id.into_forum_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(helpScreen).getNextStartedActivity().getAction());
        helpScreen.findViewById(R.id.back_btn).performClick();
        assertTrue(helpScreen.isFinishing());
    }
}
