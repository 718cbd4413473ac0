/*
 * Shows a row of tappable channel labels above a WebView inside a pull-to-refresh scroll view, and
 * loads web content for whichever channel is picked. onCreateView builds one TextView per Channel,
 * then bindViews finds the WebView and selects channel 1001 as the default. Selecting a channel
 * recolors the labels and asks CpuInfoManager for a URL, passing a DiscoveryUrlListener to receive
 * the answer; loadUrl then configures the WebView and loads a given URL. The static wrappers let
 * the listener classes, which live in another package, reach currentChannelId and the private
 * selectChannel and loadUrl.
 */
package com.lormedex.wifishare.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.CpuInfoManager;
import com.lormedex.widget.custom.PullToRefreshScrollView;
import com.lormedex.wifishare.R;

import java.util.ArrayList;

import unnamed.DiscoveryClickListener;
import unnamed.DiscoveryRefreshListener;
import unnamed.DiscoveryUrlListener;
import unnamed.DiscoveryWebViewClient;

public class DiscoveryFragment extends BaseFragment{

    private static final String TAG = DiscoveryFragment.class.getSimpleName();
    private OnFragmentInteractionListener listener;
    private WebView webView;
    private PullToRefreshScrollView refreshScrollView;
    private static String appId = "YOUR_BAIDU_APP_ID";
    /**
     * Replaced by createChannels in onCreateView; each entry's textView stays null until the label
     * loop there has run.
     */
    ArrayList<Channel> channels = new ArrayList<Channel>();
    /**
     * Zero until the first selectChannel call, which bindViews makes with 1001.
     */
    private int currentChannelId = 0;
    /**
     * Pairs the id sent to getCpuInfoUrl, which is also used as the label's view id, with its
     * label text and the TextView built for it.
     */
    class Channel{
        public int id;
        public String name;
        public TextView textView;
        public Channel(int id,String name){
            this.id = id;
            this.name = name;
        }
        public void setTextView(TextView textView){
            this.textView= textView;
        }
        public TextView getTextView(){
            return textView;
        }
    }

    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }


    public DiscoveryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Builds a new list on each call, and the list order is the order of labels on screen; the ids
     * are not consecutive (there is no 1004, and the last entry uses 1021).
     */
    ArrayList<Channel> createChannels(){
        ArrayList<Channel> channelArrayList = new ArrayList<Channel>();
        Channel channel1 = new Channel(1001,"娱乐");
        Channel channel2 = new Channel(1002,"体育");
        Channel channel3 = new Channel(1003,"图片");
        Channel channel5 = new Channel(1005,"手机");
        Channel channel6 = new Channel(1006,"财经");
        Channel channel7 = new Channel(1007,"汽车");
        Channel channel8 = new Channel(1008,"房产");
        Channel channel9 = new Channel(1021,"热点");
        channelArrayList.add(channel1);
        channelArrayList.add(channel2);
        channelArrayList.add(channel3);
        channelArrayList.add(channel5);
        channelArrayList.add(channel6);
        channelArrayList.add(channel7);
        channelArrayList.add(channel8);
        channelArrayList.add(channel9);
        return channelArrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_discovery, container, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ad_channel_list_layout);
        channels = createChannels();
        // Each label's view id is set to its channel id, so the id of a clicked label equals the
        // id of its channel.
        for (int i = 0; i < channels.size(); i++) {
            TextView channelTextView = new TextView(getActivity());
            Channel channel = channels.get(i);
            channel.setTextView(channelTextView);
            channelTextView.setText(channel.name);
            channelTextView.setTextColor(Color.WHITE);
            channelTextView.setTextSize(18);
            channelTextView.setId(channels.get(i).id);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(15,0,0,0); //通过自定义坐标来放置你的控件
            channelTextView.setLayoutParams(param);
            // Each label gets its own DiscoveryClickListener instance, all holding this fragment.
            channelTextView.setOnClickListener(new DiscoveryClickListener(this));
            linearLayout.addView(channelTextView);    //往LinearLayout容器中添加一个按钮
        }
        // Must run after the loop: bindViews calls selectChannel, which reads every channel's
        // TextView, and those are still null before the loop assigns them.
        bindViews(view);
        return view;
    }
    /**
     * For example, selecting 1002 turns the second label gray and every other label white. The URL
     * request is asynchronous and this method never touches the WebView itself.
     */
    private void selectChannel(int channelId){
        currentChannelId = channelId;
        for (int i = 0; i < channels.size();i++) {
            TextView textView = channels.get(i).getTextView();
            if (channels.get(i).id == channelId) {
                textView.setTextColor(Color.GRAY);
            } else {
                textView.setTextColor(Color.WHITE);
            }
        }
        CpuInfoManager.getCpuInfoUrl(getActivity(), appId, channelId, new DiscoveryUrlListener(this));
    }
    /**
     * configureWebView runs before every load, so the settings and a new DiscoveryWebViewClient
     * are applied again each time; webView must already be set by bindViews.
     */
    private void loadUrl(String url){
        configureWebView();
        webView.loadUrl(url);
    }
    /**
     * Static wrappers that take the fragment explicitly, giving code outside this class access to
     * private state and methods.
     */
    public static int getCurrentChannelId(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.currentChannelId;
    }

    public static void selectChannel(DiscoveryFragment discoveryFragment,int currentChannelId) {
        discoveryFragment.selectChannel(currentChannelId);
    }

    public static void loadUrl(DiscoveryFragment discoveryFragment,String url) {
        discoveryFragment.loadUrl(url);
    }
    /**
     * Called from onCreateView after the labels exist; it selects the default channel before it
     * installs the refresh listener.
     */
    private void bindViews(View view){
        webView = (WebView) view.findViewById(R.id.ad_webview);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.refresh_scroll_view);
        selectChannel(1001);
        refreshScrollView.setOnRefreshListener(new DiscoveryRefreshListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Turns on JavaScript and DOM storage, hides both scrollbars, and installs a
     * DiscoveryWebViewClient that holds this fragment.
     */
    private void configureWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new DiscoveryWebViewClient(this));
    }
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
    /**
     * Reads the density scale of the default display, for example 1.0 at 160 dpi and 2.0 at 320
     * dpi.
     */
    public float getScreenDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }
}
