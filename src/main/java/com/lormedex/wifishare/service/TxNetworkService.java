/*
 * Started service that downloads the apk at the URL given in the start intent, then opens the
 * package installer on it. onStartCommand marks the download as in progress, broadcasts the
 * upgrade action and runs DownloadTask. The task writes the file on a background thread.
 * onPostExecute clears the flag, launches the installer only if a file came back, and stops the
 * service. The running instance is published in a static field between onCreate and onDestroy, so
 * others can ask whether a download is under way.
 */
package com.lormedex.wifishare.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;

import com.lormedex.wifishare.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 新版本 apk 的下载服务：开始时发出升级广播，下载到应用的存储目录，完成后打开安装界面
 */
public class TxNetworkService extends Service {
    private static final String TAG = TxNetworkService.class.getSimpleName();
    public static final String EXTRA_URL = "url";
    private static TxNetworkService instance;
    private boolean downloading;

    /** 正在运行的服务，没有时为 null */
    public static TxNetworkService getInstance() {
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloading = true;
        sendBroadcast(new Intent("com.lormedex.wifishare.receiver_upgrade"));
        new DownloadTask().execute(intent.getStringExtra(EXTRA_URL));
        // NOT_STICKY: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class DownloadTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... urls) {
            // Every download overwrites the same file name in the app's external downloads folder.
            File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wifishare.apk");
            try {
                InputStream in = new URL(urls[0]).openStream();
                OutputStream out = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                return apk;
            } catch (IOException e) {
                LogUtils.LOGE(TAG, "download: " + e.getMessage());
                // A null result tells onPostExecute to skip the installer and just stop the
                // service.
                return null;
            }
        }

        @Override
        protected void onPostExecute(File apk) {
            downloading = false;
            if (apk != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
            }
            stopSelf();
        }
    }
}
