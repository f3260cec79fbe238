/*
 * Writes SDK messages at debug level under one fixed tag, adding a throwable's stack trace when
 * one is given.
 */
package com.zalvidor.sdklib.utils;

import android.util.Log;

public class SDKLogPrinter {

    private static final String TAG = "SDKLogPrinter";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void print(String msg, Throwable throwable) {
        Log.d(TAG, msg, throwable);
    }
}
