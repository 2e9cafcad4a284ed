/*
 * Wraps android.util.Log with one fixed tag. The private enabled flag is false and no method here
 * sets it, so each call returns before logging.
 */
package com.zenlerix.video.art.common;

import android.util.Log;

public class Logger {
    private static String TAG = "ExampleVE";
    private static boolean enabled = false;

    public static void debug(String msg) {
        if (!enabled)
            return;

        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        if (!enabled)
            return;

        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        if (!enabled)
            return;

        Log.i(TAG, msg);
    }
}
