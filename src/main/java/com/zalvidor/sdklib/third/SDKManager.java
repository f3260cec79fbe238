/*
 * A process-wide singleton that relays each call to every registered delegate in registration
 * order. Delegates are never removed and duplicates are kept, so a delegate registered twice
 * receives everything twice.
 */
package com.zalvidor.sdklib.third;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands activity callbacks and game events on to every registered SDK delegate.
 */
public class SDKManager {

    private static final SDKManager instance = new SDKManager();
    private final List<IThirdSDKDelegate> delegates = new ArrayList<>();

    public static SDKManager getInstance() {
        return instance;
    }

    public SDKManager register(IThirdSDKDelegate delegate) {
        delegates.add(delegate);
        // Returns itself so that registrations can be chained.
        return this;
    }

    public void onActivityResume(Activity activity) {
        for (IThirdSDKDelegate delegate : delegates) {
            // The activity serves as the context, and the base delegate turns ON_RESUME into init,
            // so SDK set-up happens on resume and not on register.
            delegate.onActivityLifeCycleEvent(activity, Lifecycle.Event.ON_RESUME);
        }
    }

    public void onActivityPause(Activity activity) {
        for (IThirdSDKDelegate delegate : delegates) {
            delegate.onActivityLifeCycleEvent(activity, Lifecycle.Event.ON_PAUSE);
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        for (IThirdSDKDelegate delegate : delegates) {
            delegate.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
    }

    public void onEvent(Context context, SDKEvent event, String... args) {
        for (IThirdSDKDelegate delegate : delegates) {
            // Every delegate gets the same args array, and an exception thrown by one delegate
            // stops the delegates after it from being called.
            delegate.onEvent(context, event, args);
        }
    }
}
