package com.dmp;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Dmp SDK, which is not served here: it keeps what it was set up with and the
 * events it was handed, and sends nothing.
 */
public class DmpSdk {

    public static String key;
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, String appKey) {
        key = appKey;
    }

    public static void onEvent(String event, String... args) {
        events.add(event + Arrays.toString(args));
    }
}
