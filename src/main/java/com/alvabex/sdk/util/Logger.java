/*
 * Forwards messages to android.util.Log under one fixed tag, at info, warn and error levels, each
 * with an optional throwable.
 */
package com.alvabex.sdk.util;

import android.util.Log;

/**
 * SDK日志
 */
public class Logger {

    /**
     * Filter logcat by this tag to see this output.
     */
    private static final String TAG = "AlvabexSdk";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message, Throwable throwable) {
        Log.i(TAG, message, throwable);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
