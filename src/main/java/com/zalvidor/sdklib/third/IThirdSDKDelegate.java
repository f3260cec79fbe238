/*
 * Subclasses keep their settings in preInit, gate set-up on isCanInit, and guard init and events
 * with isInitSuccess. SDKManager reaches them through onActivityLifeCycleEvent and onEvent.
 */
package com.zalvidor.sdklib.third;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

/**
 * Base of the third-party SDK wrappers. The constructor hands its params to preInit; the first
 * resume calls init, which sets the SDK up when isCanInit allows it.
 */
public abstract class IThirdSDKDelegate {

    /**
     * Splits a setting into its parts; String.split takes it as a regex.
     */
    protected static final String appKeySplit = ",";
    protected boolean isInitSuccess;

    public IThirdSDKDelegate(Context context, String... params) {
        // An overridable call from the constructor: preInit runs before any subclass field
        // initializer or constructor body, so what it assigns survives only in fields that have no
        // initializer.
        preInit(context, params);
    }

    protected abstract void preInit(Context context, String... params);

    protected abstract boolean isCanInit();

    public abstract void init(Context context);

    public abstract void onEvent(Context context, SDKEvent event, String... args);

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityLifeCycleEvent(Context context, Lifecycle.Event event, Object... args) {
        if (event == Lifecycle.Event.ON_RESUME) {
            init(context);
        }
    }
}
