/*
 * Adapts UmengSdk to the base delegate. It passes both the key and a channel to UmengSdk.init on
 * the first resume that finds a usable key, then forwards events by enum name.
 */
package com.zalvidor.sdklib.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.UmengSdk;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;
import com.zalvidor.sdklib.utils.SDKLogPrinter;

/**
 * Wraps the Umeng SDK, set up with its key and the app's final channel.
 */
public class UmengDelegate extends IThirdSDKDelegate {

    public static final String TAG = "UmengDelegate";
    private String umengKey;
    /**
     * Like the key, this field has no initializer, so the value that preInit sets during the base
     * constructor is not reset afterwards.
     */
    private String channel;

    public UmengDelegate(Context context, String umengKey, String channel) {
        super(context, umengKey, channel);
    }

    @Override
    protected void preInit(Context context, String... params) {
        umengKey = params[0];
        channel = params[1];
        SDKLogPrinter.print(TAG + " preInit umengKey--> " + umengKey + "  channel--->" + channel);
    }

    @Override
    protected boolean isCanInit() {
        // Only the key decides; a null or empty channel still lets init run.
        return !TextUtils.isEmpty(umengKey) && !TextUtils.equals(umengKey, "0");
    }

    @Override
    public void init(Context context) {
        if (!isCanInit() || isInitSuccess) return;
        UmengSdk.init(context.getApplicationContext(), umengKey, channel);
        isInitSuccess = true;
        SDKLogPrinter.print(TAG + " init success");
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... args) {
        if (!isInitSuccess) return;
        UmengSdk.onEvent(event.name(), args);
    }
}
