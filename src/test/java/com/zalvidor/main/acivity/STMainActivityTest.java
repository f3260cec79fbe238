/*
 * Drives STMainActivity under Robolectric. callFromFlutter plays the Dart side: it sends a method
 * call on the app's channel through the shared engine, then idles the main looper so the broadcast
 * reaches the activity. FlutterUtil's engine, STActivityManager's list and WechatUtil.appId are
 * static and outlive each test.
 */
package com.zalvidor.main.acivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.zalvidor.commonlib.manager.STActivityManager;
import com.zalvidor.commonlib.utils.WechatUtil;
import com.zalvidor.main.BaseApplication;
import com.zalvidor.main.ExitGuard;
import com.zalvidor.main.flutter.FlutterUtil;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class STMainActivityTest {

    @ClassRule
    public static final ExitGuard exitGuard = new ExitGuard();

    private ActivityController<STMainActivity> controller;
    private STMainActivity activity;
    /**
     * JUnit creates a new test object for every test, so this reply list always starts empty.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() runs create, start, postCreate, resume and visible, so every test starts from a
        // fully shown home page.
        controller = Robolectric.buildActivity(STMainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Plays the Flutter page: calls a method on the app's channel, then lets the broadcast arrive.
     */
    private void callFromFlutter(String method, Map<String, Object> args) {
        // The channel name must match AndroidToFlutterMethodCall's CHANNEL exactly, or no handler
        // answers the call.
        DartExecutor dart = FlutterUtil.buildFlutterEngine(activity).getDartExecutor();
        dart.invokeMethod("com.zalvidor.main/flutter", new MethodCall(method, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add("success");
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean receiverRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        // Finds the activity's receiver by one action that its filter lists.
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction("jumpToGame"));
    }

    /**
     * The home page is expected to draw into the cutout on short edges, run Dart on the shared
     * engine and register its receiver. After finishing and destroy, the receiver must be gone.
     */
    @Test
    public void homePageShowsInNotchRunsDartAndIsTracked() {
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(FlutterUtil.buildFlutterEngine(activity).getDartExecutor().isExecutingDart());
        assertTrue(receiverRegistered());
        // Finishing through the manager works only because the activity added itself to the
        // tracked list while starting.
        STActivityManager.getInstance().finishAllActivity();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(receiverRegistered());
    }

    @Test
    public void jumpToGameOpensTheGameWithItsExtrasAndFinishesHome() {
        // Map.of refuses null values, so every argument here is a non-null string. productKey and
        // productCode are not sent, yet "0" is expected for both on the game intent.
        callFromFlutter("jumpToGame", Map.of("wxAppId", "wx1", "agentId", "7", "showVerName", "1.2", "hookType", "h"));
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zalvidor.game.activity.STGameActivity", game.getComponent().getClassName());
        assertEquals("wx1", game.getStringExtra("wxAppId"));
        assertEquals("7", game.getStringExtra("agentId"));
        assertEquals("1.2", game.getStringExtra("showVerName"));
        assertEquals("h", game.getStringExtra("hookType"));
        assertEquals("0", game.getStringExtra("productKey"));
        assertEquals("0", game.getStringExtra("productCode"));
        // After starting the game, the home page finishes itself.
        assertTrue(activity.isFinishing());
        assertEquals(List.of("success"), answers);
    }

    @Test
    public void upgradeAppArrivesAndDoesNothing() {
        // version and promoterId are Integers, so they travel as int extras; "other" has no case
        // and gets notImplemented.
        callFromFlutter("upgradeApp", Map.of("url", "http://u", "version", 2, "promoterId", 3));
        callFromFlutter("other", null);
        // The only visible sign of upgradeApp is the log line under tag LogUtil; no activity
        // starts and the home page stays.
        assertTrue(ShadowLog.getLogsForTag("LogUtil").stream().anyMatch(l -> l.msg.equals("action = upgradeApp")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(List.of("success", "notImplemented"), answers);
    }

    @Test
    public void activityManagerFinishesOneThenAll() {
        Activity one = Robolectric.buildActivity(Activity.class).get();
        Activity two = Robolectric.buildActivity(Activity.class).get();
        STActivityManager.getInstance().addActivity(one);
        STActivityManager.getInstance().addActivity(two);
        // finishActivity ends and drops only the activity given, so the second stays unfinished
        // until finishAllActivity.
        STActivityManager.getInstance().finishActivity(one);
        assertTrue(one.isFinishing());
        assertFalse(two.isFinishing());
        STActivityManager.getInstance().finishAllActivity();
        assertTrue(two.isFinishing());
    }

    @Test
    public void intentsOpenTheHomePageAndWechatIdIsGiven() {
        assertEquals(STMainActivity.class.getName(),
                STMainActivity.withNewEngine().build(activity).getComponent().getClassName());
        // Both builders must target STMainActivity; the engine id given to withCachedEngine is not
        // checked.
        assertEquals(STMainActivity.class.getName(),
                STMainActivity.withCachedEngine("engine1").build(activity).getComponent().getClassName());
        // The id is set after start-up, so getWechatAppId must read WechatUtil.appId when it is
        // called rather than keep a copy.
        WechatUtil.appId = "wx9";
        assertEquals("wx9", BaseApplication.getInstance().getWechatAppId());
    }
}
