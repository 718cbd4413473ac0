/*
 * Presents a settings-style page with four tappable rows that open sharing, rating, the question
 * page and the about screen, plus an optional update notice. The factory stores an update flag in
 * the arguments. onCreate reads that flag, and onCreateView shows the notice once the views are
 * bound. onResume and onPause report the page start and end to MobclickAgent under TAG.
 */
package com.lormedex.wifishare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.AboutActivity;
import com.lormedex.wifishare.activity.ShareActivity;
import com.lormedex.wifishare.ui.activity.QuestionActivity;
import com.lormedex.wifishare.utils.LormedexApUtil;

public class MoreFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = MoreFragment.class.getSimpleName();
    private TextView titleText;
    private boolean newVersion;
    private RelativeLayout shareLayout, scoreLayout, questionLayout, aboutLayout;
    private TextView updateText;
    private ImageView updateIcon;
    private boolean updateShown = false;
    
    /**
     * The flag goes in under "isNewVersion", the same key onCreate reads, so the two must change
     * together.
     */
    public static MoreFragment newInstance(boolean isUpdate) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNewVersion", isUpdate);
        fragment.setArguments(args);
        return fragment;
    }
    public MoreFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments newVersion stays false and no update notice is shown.
        if (getArguments() != null) {
            newVersion = getArguments().getBoolean("isNewVersion");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        bindViews(rootView);
        // Must follow bindViews, because setUpdateVersion uses updateText and updateIcon, which
        // are null until bound.
        if (newVersion)
            setUpdateVersion();
        return rootView;
    }
    private void bindViews(View view) {
        titleText = (TextView)view.findViewById(R.id.title_text);
        titleText.setText(getString(R.string.more_title));
        shareLayout = (RelativeLayout)view.findViewById(R.id.more_share);
        scoreLayout = (RelativeLayout)view.findViewById(R.id.more_score);
        questionLayout = (RelativeLayout)view.findViewById(R.id.more_question);
        aboutLayout = (RelativeLayout)view.findViewById(R.id.more_about);
        updateText = (TextView)view.findViewById(R.id.more_update_text);
        updateIcon = (ImageView)view.findViewById(R.id.more_update_icon);
        
        shareLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v == shareLayout) {
            startActivity(new Intent(mActivity, ShareActivity.class));
        } else if (v == scoreLayout){
            LormedexApUtil.asWeScore(mActivity);
        } else if (v == aboutLayout){
            startActivity(new Intent(mActivity, AboutActivity.class));
        } else if (v == questionLayout) {
            Intent intent = new Intent();
            intent.putExtra("questionUrl", "file:///android_asset/html/cjwt.html");
            intent.setClass(mActivity, QuestionActivity.class);
            startActivity(intent); 
        } 
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, and both use TAG as the page name.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    /**
     * Swaps the icon for the download text. It is public, but onCreateView must have run first or
     * the fields are null.
     */
    public void setUpdateVersion(){
        updateText.setText(R.string.serivce_start_download);
        updateText.setVisibility(View.VISIBLE);
        updateIcon.setVisibility(View.GONE);
    }
    
}
