/*
 * Probes the class path by loading a class by name on each call; it caches nothing, and loading
 * the class also runs its static initializer.
 */
package com.zalvidor.sdklib.utils;

public class SDKSupportHelper {

    /**
     * True when OkHttp is on the class path; the app itself does not ship it.
     */
    public static boolean isOkHttpEnable() {
        try {
            Class.forName("okhttp3.OkHttpClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
