/*
 * Writes under the tag "edu": debug at debug level, log at info level.
 */
package com.drabedex.module.common.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    private static final String TAG = "edu";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
