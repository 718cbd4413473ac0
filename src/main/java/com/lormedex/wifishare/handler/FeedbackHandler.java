/*
 * A Handler bound to the main looper that posts feedback over HTTP and reports the outcome.
 * startNetWork runs the blocking post on a new thread and sends back message 1 for success or 0
 * for failure. handleMessage turns that code into a boolean for the listener, so
 * setOnDataRetrieveListener must be called before the reply arrives.
 */
package com.lormedex.wifishare.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 反馈提交：在子线程把反馈内容和联系方式 POST 到反馈服务器，结果回到主线程交给监听器
 */
public class FeedbackHandler extends Handler {
    /** 反馈服务器地址 */
    private static final String FEEDBACK_URL = "http://feedback.hotspot-app.example/feedback";
    private static final int TIMEOUT = 5000;

    /** 反馈结果监听：success 为服务器是否已收下 */
    public interface OnDataRetrieveListener {
        void onDataRetrieve(boolean success);
    }

    private OnDataRetrieveListener listener;

    public FeedbackHandler(Context context) {
        // The context's main looper makes handleMessage run on the UI thread, whichever thread
        // built the handler.
        super(context.getMainLooper());
    }

    public void setOnDataRetrieveListener(OnDataRetrieveListener listener) {
        this.listener = listener;
    }

    /** 开启子线程提交反馈 */
    public void startNetWork(final String content, final String contact) {
        new Thread() {
            @Override
            public void run() {
                obtainMessage(post(content, contact) ? 1 : 0).sendToTarget();
            }
        }.start();
    }

    /** 表单提交，服务器答 200 即成功 */
    private static boolean post(String content, String contact) {
        HttpURLConnection conn = null;
        try {
            // Both values are URL-encoded so that an "&" or "=" inside them can't split the form:
            // "a&b" becomes "a%26b".
            byte[] form = ("content=" + URLEncoder.encode(content, "UTF-8")
                    + "&contact=" + URLEncoder.encode(contact, "UTF-8")).getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(FEEDBACK_URL).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form);
            out.close();
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            // Any error, including a connect or read that takes longer than 5 seconds, counts as
            // failure and becomes message 0.
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        listener.onDataRetrieve(msg.what == 1);
    }
}
