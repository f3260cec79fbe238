/*
 * Bridges ReyunSdk to the base delegate. The constructor's key is stored by preInit, and init runs
 * ReyunSdk.init once per instance when the key is neither empty nor "0". Each event after that is
 * passed on as its enum name.
 */
package com.zalvidor.sdklib.reyun;

import android.content.Context;
import android.text.TextUtils;

import com.reyun.ReyunSdk;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;
import com.zalvidor.sdklib.utils.SDKLogPrinter;

/**
 * Wraps the Reyun SDK, set up with its key.
 */
public class ReyunDelegate extends IThirdSDKDelegate {

    public static final String TAG = "ReyunDelegate";
    private String reyunKey;

    public ReyunDelegate(Context context, String reyunKey) {
        super(context, reyunKey);
    }

    @Override
    protected void preInit(Context context, String... params) {
        reyunKey = params[0];
        SDKLogPrinter.print(TAG + " preInit reyunKey--> " + reyunKey);
    }

    @Override
    protected boolean isCanInit() {
        // A key of "0" counts the same as a missing one, so that setting keeps this SDK off.
        return !TextUtils.isEmpty(reyunKey) && !TextUtils.equals(reyunKey, "0");
    }

    @Override
    public void init(Context context) {
        if (!isCanInit() || isInitSuccess) return;
        ReyunSdk.init(context.getApplicationContext(), reyunKey);
        isInitSuccess = true;
        SDKLogPrinter.print(TAG + " init success");
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... args) {
        // Events that come before a successful init are dropped, not queued.
        if (!isInitSuccess) return;
        ReyunSdk.onEvent(event.name(), args);
    }
}
