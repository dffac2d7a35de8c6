package com.jalvevex.jupengyou.util;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class LogsUtil {

    private static final String TAG = "jupengyou";

    public static void normal(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
