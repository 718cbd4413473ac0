package com.lormedex.wifishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.VideoHelpActivity;
import com.lormedex.wifishare.activity.VideoPlayerActivityTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;

import stubs.PcServer;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MovieFragmentTest {

    /** Test host until MainActivity's movie tab builds. */
    public static class Host extends FragmentActivity implements MovieFragment.OnFragmentInteractionListener {
        Uri interaction;

        @Override
        public void onFragmentInteraction(Uri uri) {
            interaction = uri;
        }
    }

    private StubServer server;
    private Host host;
    private View view;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the tab in a host whose phone is (or is not) on Wi-Fi with address 192.168.<thirdOctet>.7. */
    private void showTab(boolean onWifi, int thirdOctet) {
        host = Robolectric.buildActivity(Host.class).setup().get();
        NetworkInfo.DetailedState state = onWifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, onWifi));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 192 | 168 << 8 | thirdOctet << 16 | 7 << 24;
        shadowOf((WifiManager) host.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MovieFragment.newInstance(1)).commitNow();
        view = host.findViewById(R.id.refresh_scroll_view).getRootView();
    }

    /** Runs the main looper until the loading spinner is gone (the list, empty or no-PC state shows). */
    private void awaitLoad() throws InterruptedException {
        for (int i = 0; i < 200 && view.findViewById(R.id.video_loading_pro).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void pullDown() {
        View scroll = view.findViewById(R.id.refresh_scroll_view);
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    private Path pcFolder() throws Exception {
        Path folder = Files.createTempDirectory("pc");
        Files.write(folder.resolve("a.mkv"), new byte[2048]);
        Files.createDirectories(folder.resolve("movies"));
        Files.write(folder.resolve("movies/b.mp4"), new byte[10]);
        Files.write(folder.resolve("notes.txt"), new byte[1]);
        return folder;
    }

    @Test
    public void listsThePcsVideosAndPlaysOne() throws Exception {
        server.route("192.168.25.1:8082", new PcServer(pcFolder()));
        showTab(true, 25);
        awaitLoad();

        ListView list = (ListView) view.findViewById(R.id.video_listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("a.mkv", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("2.05 kB", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayerActivityTo.class.getName(), play.getComponent().getClassName());
        assertEquals("http://192.168.25.1:8082/movies/b.mp4", play.getStringExtra("path"));
    }

    @Test
    public void noPortAnswersShowsEmptyStateThenPullingRefreshes() throws Exception {
        showTab(true, 33);
        awaitLoad();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_no_video).getVisibility());

        pullDown();
        awaitLoad();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_no_video).getVisibility());

        server.route("192.168.33.1:8085", new PcServer(pcFolder()));
        pullDown();
        awaitLoad();
        assertEquals(View.GONE, view.findViewById(R.id.layout_no_video).getVisibility());
        assertEquals(2, ((ListView) view.findViewById(R.id.video_listview)).getAdapter().getCount());
    }

    @Test
    public void offWifiOrOutOfRangeShowsNoPcStateThatOpensWifiSettings() {
        showTab(true, 34);
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_pc_layout).getVisibility());

        showTab(false, 25);
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_pc_layout).getVisibility());
        assertEquals(0, ((ListView) view.findViewById(R.id.video_listview)).getAdapter().getCount());
        view.findViewById(R.id.image_no_pc).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        view.findViewById(R.id.right_btn).performClick();
        Intent help = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoHelpActivity.class.getName(), help.getComponent().getClassName());
        VideoHelpActivity helpScreen = Robolectric.buildActivity(VideoHelpActivity.class, help).setup().get();
        helpScreen.findViewById(R.id.into_forum_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(helpScreen).getNextStartedActivity().getAction());
        helpScreen.findViewById(R.id.back_btn).performClick();
        assertEquals(true, helpScreen.isFinishing());
    }
}
