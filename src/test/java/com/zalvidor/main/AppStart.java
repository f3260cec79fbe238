/*
 * A smoke test. setup() takes the launcher activity through create, start, postCreate, resume and
 * visible, and idling the main looper then runs everything posted during start-up. The test fails
 * only if something throws.
 */
package com.zalvidor.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvidor.main.acivity.STMainActivity;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on its host (Robolectric): the Application the manifest names, then the launcher
 * activity. Run with mvn -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @ClassRule
    public static final ExitGuard exitGuard = new ExitGuard();

    @BeforeClass
    public static void printLog() {
        // Sends Robolectric's captured log lines to standard output so that start-up logs show in
        // the run.
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() {
        Robolectric.buildActivity(STMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
