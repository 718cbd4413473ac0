/*
 * Lists videos served by a computer on the local Wi-Fi network, and switches the screen between
 * loading, list, empty and no-computer views. wifiState decides the path: a value of 1 resets the
 * view and calls freshVideoList, and any other value shows the no-computer view. freshVideoList
 * works out a server address from the phone's DHCP address and starts LoadVideoListTask, which
 * requests a JSON file; each failure starts a new task on the next port, up to 8085. loadTask,
 * serverIp, serverPort and videoList are shared between the fragment and the task, and static
 * getters expose them to listener classes in another package.
 */
package com.lormedex.wifishare.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.widget.custom.PullToRefreshScrollView;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.adapter.MovieAdapter;
import com.lormedex.wifishare.custom.ListViewForScrollView;
import com.lormedex.wifishare.infos.VideoInfo;
import com.lormedex.wifishare.net.http.HttpUtil;
import com.lormedex.wifishare.parse.VideoListParserModel;
import com.lormedex.wifishare.utils.LogUtils;
import com.lormedex.wifishare.utils.LormedexApUtil;

import java.util.List;
import java.util.concurrent.Executors;

import unnamed.MovieHelpClickListener;
import unnamed.MovieItemClickListener;
import unnamed.MovieRefreshListener;
import unnamed.MovieWifiSettingClickListener;

public class MovieFragment extends BaseFragment {

    private static final String TAG = MovieFragment.class.getSimpleName();
    /**
     * Overwritten by freshVideoList before any request is made.
     */
    private String serverIp = "192.168.23";
    public static String getServerIp(MovieFragment fragment){
    	return fragment.serverIp;
    }
    /**
     * freshVideoList resets this to 8080, and handleResult raises it by one after each failed
     * attempt.
     */
    private int serverPort = 8080;
    public static int getServerPort(MovieFragment fragment){
    	return fragment.serverPort;
    }
    private TextView helpButton;
    private ListViewForScrollView videoListView;
    private ProgressBar loadingProgress;
    private List<VideoInfo> videoList;
    public static List  getVideoList(MovieFragment fragment){
    	return fragment.videoList;
    }
    /**
     * Non-null while a task is pending. handleResult sets it back to null first, and both starting
     * points check for null so that two chains never overlap.
     */
    private LoadVideoListTask loadTask;
    private RelativeLayout noPcLayout;
    private MovieAdapter adapter;
    private LinearLayout emptyLayout;
    private PullToRefreshScrollView refreshScrollView;
    private OnFragmentInteractionListener listener;
    private TextView titleText;
    private ImageView noPcImage;
    /**
     * The state is stored under "WIFI_STATE", which onCreate reads into wifiState.
     */
    public static MovieFragment newInstance(int status) {
        MovieFragment fragment = new MovieFragment();
        Bundle args = new Bundle();
        args.putInt("WIFI_STATE", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MovieFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wifiState = getArguments().getInt("WIFI_STATE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Notifies the activity through listener, which onAttach has already set, before any view
        // exists.
        onButtonPressed(Uri.parse("sss"));
        View rootView  = inflater.inflate(R.layout.fragment_movie, container, false);
        bindViews(rootView);
        // Applies the state passed at creation, now that bindViews has set the views that
        // wifiState uses.
        wifiState(wifiState);
        return rootView;
    }
    private void bindViews (View view) {
        titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText(R.string.movie_title);
        loadingProgress = (ProgressBar) view.findViewById(R.id.video_loading_pro);
        loadingProgress.setVisibility(View.VISIBLE);
        helpButton = (TextView) view.findViewById(R.id.right_btn);
        helpButton.setText(R.string.video_help_tex);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.refresh_scroll_view);
        noPcLayout = (RelativeLayout) view.findViewById(R.id.no_pc_layout);
        noPcImage = (ImageView) view.findViewById(R.id.image_no_pc);
        emptyLayout = (LinearLayout) view.findViewById(R.id.layout_no_video);
        videoListView = (ListViewForScrollView) view.findViewById(R.id.video_listview);
        refreshScrollView.setOnRefreshListener(new MovieRefreshListener(this));
        videoListView.setOnItemClickListener(new MovieItemClickListener(this));
        adapter = new MovieAdapter(mActivity);
        videoListView.setAdapter(adapter);
        helpButton.setOnClickListener(new MovieHelpClickListener(this));
        noPcImage.setOnClickListener(new MovieWifiSettingClickListener(this));
    }
    
    public void freshVideoList() {
		if (!LormedexApUtil.isWIFIConnected(mActivity)) {
			showNoPcState();
			refreshScrollView.onRefreshComplete();
		} else {
			// Reset before the address check, so a newly started chain always begins at the first
			// port.
			serverPort = 8080;
			WifiManager wifiManager = (WifiManager) mActivity
					.getSystemService(Context.WIFI_SERVICE);
			DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
			String ipPrefix = ((dhcpInfo.ipAddress & 0xFF)) + "."
					+ ((dhcpInfo.ipAddress >> 8) & 0xFF) + ".";
			int subnet = (dhcpInfo.ipAddress >> 16) & 0xFF;
			if (ipPrefix.equals("192.168.") && subnet > 22 && subnet < 34) {
				serverIp = ipPrefix + subnet + ".1";
				// A chain still running goes on from port 8080 instead of a second one starting.
				if (loadTask == null) {
					loadTask = new LoadVideoListTask();
					// From API 11 the task runs on a thread pool; older versions use plain
					// execute.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						loadTask.executeOnExecutor(Executors.newCachedThreadPool());
	
					} else {
						loadTask.execute();
					}
				}
			} else {
				showNoPcState();
				refreshScrollView.onRefreshComplete();
			}
		}
	}
    /**
     * Both this and showEmptyState clear the adapter; they differ only in which of the two layouts
     * is visible.
     */
    private void showNoPcState() {
    	loadingProgress.setVisibility(View.GONE);
    	emptyLayout.setVisibility(View.GONE);
    	noPcLayout.setVisibility(View.VISIBLE);
    	helpButton.setVisibility(View.VISIBLE);
        adapter.clearData();
    	adapter.notifyDataSetChanged();
    }

    private void showEmptyState(){
    	loadingProgress.setVisibility(View.GONE);
    	helpButton.setVisibility(View.VISIBLE);
    	emptyLayout.setVisibility(View.VISIBLE);
    	noPcLayout.setVisibility(View.GONE);
    	adapter.clearData();
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Clears the held list, so a later failed fetch sees no videos and goes on to retry. It shows
     * only the spinner.
     */
    public void resettingView() {
    	if(adapter != null && videoList != null){
    		videoList.clear();
    		adapter.notifyDataSetChanged();
    	}
    	loadingProgress.setVisibility(View.VISIBLE);
    	emptyLayout.setVisibility(View.GONE);
    	noPcLayout.setVisibility(View.GONE);
    	helpButton.setVisibility(View.GONE);
    }

    /** 打开系统 wifi 设置 */
    public void wifiConnectSetting() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    /**
     * Logs the state and stores it; only the value 1 starts a fetch.
     */
    public void wifiState(int state) {
        LogUtils.LOGE(TAG,TAG + "==网络状态==" + state);
        wifiState = state;
        if (wifiState == 1 ) {
            resettingView();
        	freshVideoList();
        } else {
        	showNoPcState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity must implement the interface; otherwise a new ClassCastException names
            // the activity.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    // Fetches the video list from the local server, trying ports 8080 to 8085 in turn
    class LoadVideoListTask extends AsyncTask {
        private String json;

        private LoadVideoListTask() {
        }

        @Override
        protected Object doInBackground(Object... params) {
            return fetchJson(params);
        }
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }
        /**
         * Runs on the background thread. It stores the response in the json field and returns
         * null, so handleResult reads the field rather than its argument.
         */
        protected String fetchJson(Object... params) {
            String jsonUrl = "http://" + getServerIp(MovieFragment.this) + ":" + getServerPort(MovieFragment.this) + "/xmldata/video_data.json";
            json = HttpUtil.get(jsonUrl);
            return null;
        }
        @SuppressLint("NewApi")
        protected void handleResult(String result) {
        	// Cleared before anything else so that the retry below, or a later freshVideoList
        	// call, can start a new task.
        	loadTask = null;
            if (json != null) {
            	MovieFragment.this.loadingProgress.setVisibility(View.GONE);
            	MovieFragment.this.helpButton.setVisibility(View.VISIBLE);
                LogUtils.LOGE(TAG, "请求成功==getString==" + json);
                // Backslashes become forward slashes before parsing.
                json = json.replace("\\", "/");
                videoList = VideoListParserModel.parseJson(json);
                // A non-empty parsed list goes to the adapter; a null or empty result shows the
                // empty view instead.
                if (getVideoList(MovieFragment.this) != null && getVideoList(MovieFragment.this).size() > 0) {
                    adapter.refreshData(getVideoList(MovieFragment.this));
                    adapter.notifyDataSetChanged();
                } else
                	showEmptyState();
                refreshScrollView.onRefreshComplete();
            } else if (getVideoList(MovieFragment.this) == null || getVideoList(MovieFragment.this).size() <= 0) {
                LogUtils.LOGE(TAG, "请求失败");
                // Trace: a failure on 8080 moves to 8081, and so on up to 8085; when 8085 also
                // fails, 8085 > 8084 shows the empty view, after six attempts in all.
                if (getServerPort(MovieFragment.this) > 8084 ) {
                	showEmptyState();
                	refreshScrollView.onRefreshComplete();
                } else {
                	serverPort++;
                	if(loadTask == null){
                		loadTask = new LoadVideoListTask();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        	loadTask.executeOnExecutor(Executors.newCachedThreadPool());
                        } else {
                        	loadTask.execute();
                        }
                	}
                }
            }
            super.onPostExecute(result);
        }
    }
}
