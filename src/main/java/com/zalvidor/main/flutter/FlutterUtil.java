/*
 * Lazily holds one FlutterEngine in a static field for the whole process.
 */
package com.zalvidor.main.flutter;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterUtil {

    private static FlutterEngine flutterEngine;

    /**
     * Builds the app's one Flutter engine on the first call and returns that same engine after.
     */
    public static FlutterEngine buildFlutterEngine(Context context) {
        if (flutterEngine == null) {
            // Built from the application context so the cached engine keeps no activity alive; the
            // contexts that later callers pass are never used.
            flutterEngine = new FlutterEngine(context.getApplicationContext());
        }
        return flutterEngine;
    }
}
