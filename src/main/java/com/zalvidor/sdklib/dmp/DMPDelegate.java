/*
 * Adapts DmpSdk to the base delegate's cycle. The key arrives through preInit, and the first
 * resume with a usable key sets the SDK up once. After that, events go on by enum name.
 */
package com.zalvidor.sdklib.dmp;

import android.content.Context;
import android.text.TextUtils;

import com.dmp.DmpSdk;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;
import com.zalvidor.sdklib.utils.SDKLogPrinter;

/**
 * Wraps the DMP SDK, set up with its key.
 */
public class DMPDelegate extends IThirdSDKDelegate {

    public static final String TAG = "DMPDelegate";
    /**
     * Has no initializer and must not gain one: preInit assigns it while the base constructor
     * runs, and a field initializer would run afterwards and wipe the key.
     */
    private String dmp;

    public DMPDelegate(Context context, String dmp) {
        super(context, dmp);
    }

    @Override
    protected void preInit(Context context, String... params) {
        dmp = params[0];
        SDKLogPrinter.print(TAG + " preInit dmp--> " + dmp);
    }

    @Override
    protected boolean isCanInit() {
        return !TextUtils.isEmpty(dmp) && !TextUtils.equals(dmp, "0");
    }

    @Override
    public void init(Context context) {
        if (!isCanInit() || isInitSuccess) return;
        DmpSdk.init(context.getApplicationContext(), dmp);
        isInitSuccess = true;
        SDKLogPrinter.print(TAG + " init success");
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... args) {
        if (!isInitSuccess) return;
        DmpSdk.onEvent(event.name(), args);
    }
}
