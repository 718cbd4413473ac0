/*
 * Turns a JSON array string into VideoInfo objects, in array order.
 */
package com.lormedex.wifishare.parse;

import com.lormedex.wifishare.infos.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析电脑端的视频列表：[{"name":..., "size":字节数, "path":...}, ...]
 */
public class VideoListParserModel {

    /** 解析失败返回 null */
    public static List<VideoInfo> parseJson(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<VideoInfo> videos = new ArrayList<VideoInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing or mistyped field in any element fails the whole parse and returns
                // null rather than a partial list. An empty array gives an empty list.
                videos.add(new VideoInfo(item.getString("name"), item.getLong("size"), item.getString("path")));
            }
            return videos;
        } catch (JSONException e) {
            return null;
        }
    }
}
