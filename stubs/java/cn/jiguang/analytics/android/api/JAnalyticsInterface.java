package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service's entry point (not rebuilt): it sends nothing anywhere and
 * only logs what the app hands it.
 */
public class JAnalyticsInterface {

    private static final String TAG = "JAnalytics";

    public static void onEvent(Context context, CountEvent event) {
        Log.i(TAG, "event " + event);
    }

    public static void onPageStart(Context context, String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void stopCrashHandler(Context context) {
        Log.i(TAG, "stop crash handler");
    }
}
