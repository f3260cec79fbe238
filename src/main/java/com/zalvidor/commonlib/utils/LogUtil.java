/*
 * Writes messages at debug level, and exceptions with their stack traces at error level, under one
 * fixed tag.
 */
package com.zalvidor.commonlib.utils;

import android.util.Log;

/**
 * The app's log output.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void printExceptionInfo(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
