/*
 * Shows VideoInfo items in the platform's two-line list row, with the name on top and the size,
 * formatted for reading, below. The adapter holds whatever list refreshData gives it, so clearData
 * empties that same list. Neither method calls notifyDataSetChanged, so callers must do so for the
 * view to update.
 */
package com.lormedex.wifishare.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormedex.wifishare.infos.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表：每行显示名称和大小
 */
public class MovieAdapter extends BaseAdapter {
    private final Context context;
    private List<VideoInfo> videos = new ArrayList<VideoInfo>();

    public MovieAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        videos.clear();
    }

    /** 持有调用者的列表：调用者清空它，列表也随之清空 */
    public void refreshData(List<VideoInfo> videos) {
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the list's layout
            // parameters without attaching it.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        VideoInfo video = videos.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(video.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(Formatter.formatFileSize(context, video.getSize()));
        return convertView;
    }
}
