/*
 * Logs through android.util.Log at verbose, info and error levels; putLog appends one line per
 * call to log.txt.
 */
package com.lormedex.wifishare.utils;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志工具
 */
public class LogUtils {
    /** 记录日志的文件，位于应用私有目录 */
    public static final String LOG_FILE = "log.txt";

    public static void LOGV(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void LOGI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** 追加一行到日志文件 */
    public static void putLog(Context context, String msg) {
        FileWriter writer = null;
        try {
            // Passing true opens the file in append mode, so lines build up across calls, and a
            // missing file is created.
            writer = new FileWriter(context.getFileStreamPath(LOG_FILE), true);
            writer.write(msg + "\n");
        } catch (IOException e) {
            // A failed write only reaches logcat; the caller never sees it.
            LOGE("LogUtils", "putLog: " + e.getMessage());
        } finally {
            // Closed in finally so the file is released even when the write fails.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
