/*
 * Loads an optional native library and reads an id from a class looked up by name. The id is
 * cached in a static string that getOAID returns and is also handed to the listener. Each step
 * logs and carries on when its piece is absent.
 */
package com.zalvidor.sdklib.oaid;

import android.content.Context;

import com.zalvidor.sdklib.utils.SDKLogPrinter;

/**
 * Reaches the OAID SDK by reflection, so the app also runs without it.
 */
public class OaidHelper {

    public static final String TAG = "OaidHelper";
    private static final String OAID_SDK = "com.oaid.sdk.OaidSdk";
    private static String oaid = "";

    public interface OaidListener {
        void onOaidLoaded(String oaid);
    }

    public static void loadJniLibs(Context context) {
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            SDKLogPrinter.print(TAG + " oaid native library absent: " + e);
        }
    }

    public static void callFromReflect(Context context, OaidListener listener) {
        try {
            // invoke with a null receiver calls the static getOAID(Context). A missing class or
            // method, or an error thrown inside it, lands in the catch, which leaves the cached id
            // as it was and the listener uncalled.
            Object id = Class.forName(OAID_SDK).getMethod("getOAID", Context.class).invoke(null, context);
            oaid = id == null ? "" : id.toString();
            SDKLogPrinter.print(TAG + " oaid--->" + oaid);
            listener.onOaidLoaded(oaid);
        } catch (Exception e) {
            SDKLogPrinter.print(TAG + " oaid sdk absent", e);
        }
    }

    public static String getOAID() {
        return oaid;
    }
}
