/*
 * Stand-in for the Flurry analytics agent: nothing is sent; each call is logged under the tag
 * "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void init(Context context, String apiKey) {
        Log.i(TAG, "init " + apiKey);
    }

    public static void onStartSession(Context context) {
        Log.i(TAG, "onStartSession");
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession");
    }

    public static void logEvent(String eventName) {
        Log.i(TAG, "logEvent " + eventName);
    }
}
