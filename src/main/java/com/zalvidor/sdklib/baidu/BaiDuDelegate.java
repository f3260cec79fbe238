/*
 * Plugs into the third-party SDK delegate contract without doing anything: every method body is
 * empty and isCanInit always reports false. Any init, event or permission call reaching this
 * delegate returns without effect.
 */
package com.zalvidor.sdklib.baidu;

import android.content.Context;

import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;

import org.json.JSONObject;

public class BaiDuDelegate extends IThirdSDKDelegate {


    private static void checkAndRequestPermission(Context context) {
    }

    public BaiDuDelegate(Context context, String... args) {
        super(context, args);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... args) {

    }

    private void onPayEvent(String applicationName) {

    }

    private void addLog(String msg, JSONObject params) {
    }

    @Override
    protected boolean isCanInit() {
        // Returning false tells the base class this delegate has nothing to initialise.
        return false;
    }

    @Override
    protected void preInit(Context context, String... params) {

    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

    }
}
