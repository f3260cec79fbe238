package com.pyz.sdk;

import android.app.Application;

/**
 * Stand-in for an outside SDK's base Application, which is not served here.
 */
public class PyzApplication extends Application {
}
