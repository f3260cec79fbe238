package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.oaid.sdk.OaidSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the ByteDance AppLog SDK, which is not served here. Nothing is sent: it keeps the
 * config, the user id and the reports it was given, so that a caller can see them. Once init has
 * run, the OAID observer gets the device's OAID.
 */
public class AppLog {

    private static final List<String> reports = new ArrayList<>();
    private static InitConfig initConfig;
    private static IOaidObserver oaidObserver;
    private static String udid;
    private static String userUniqueId;

    public static void init(Context context, InitConfig config, Activity activity) {
        init(context, config);
    }

    public static void init(Context context, InitConfig config) {
        initConfig = config;
        udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (config.getLogger() != null) {
            config.getLogger().log("init aid " + config.getAid() + " channel " + config.getChannel(), null);
        }
        if (oaidObserver != null) {
            oaidObserver.onOaidLoaded(new IOaidObserver.Oaid(OaidSdk.getOAID(context)));
        }
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }

    public static List<String> getReports() {
        return reports;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    /**
     * The header and the encryption only shape what the real SDK sends; nothing is sent here.
     */
    public static void setHeaderInfo(HashMap<String, Object> info) {
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    /**
     * The A/B test versions the server assigned; there is no server here, so there are none.
     */
    public static String getAbSdkVersion() {
        return "";
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static String getUserID() {
        return userUniqueId;
    }

    public static String getUdid() {
        return udid;
    }

    public static void onResume(Context context) {
        reports.add("onResume");
    }

    public static void onPause(Context context) {
        reports.add("onPause");
    }
}
