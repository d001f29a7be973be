// Stand-in for the xckj statistics SDK (com.xckj.stat.sdk), which no registry serves: page and
// event statistics are only logged.
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

public class StatAgent {

    private static final String TAG = "StatAgent";

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd() {
        Log.i(TAG, "page end");
    }

    public static void onPageResume(String page) {
        Log.i(TAG, "page resume " + page);
    }

    public static void onPageShown() {
        Log.i(TAG, "page shown");
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i(TAG, "event " + event + " " + label);
    }
}
