/*
 * Checks how SDKManager relays resumes, pauses, permission results and events, and how each real
 * delegate reacts. It reads RecordingDelegate's call list and the static state of AppLog,
 * UmengSdk, ReyunSdk and DmpSdk. The manager is a singleton, so delegates registered in one test
 * stay for the rest. Exact-list assertions therefore use a fresh recorder or cleared AppLog
 * reports, and the others only check that entries are present.
 */
package com.zalvidor.sdklib.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.bytedance.applog.AppLog;
import com.dmp.DmpSdk;
import com.reyun.ReyunSdk;
import com.umeng.UmengSdk;
import com.zalvidor.main.ExitGuard;
import com.zalvidor.main.acivity.STMainActivity;
import com.zalvidor.sdklib.baidu.BaiDuDelegate;
import com.zalvidor.sdklib.bytedance.ByteDanceDelegate;
import com.zalvidor.sdklib.dmp.DMPDelegate;
import com.zalvidor.sdklib.oaid.OaidHelper;
import com.zalvidor.sdklib.reyun.ReyunDelegate;
import com.zalvidor.sdklib.umeng.UmengDelegate;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    @ClassRule
    public static final ExitGuard exitGuard = new ExitGuard();

    private final Context app = RuntimeEnvironment.getApplication();
    private final SDKManager manager = SDKManager.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Records what SDKManager hands on to it.
     */
    static class RecordingDelegate extends IThirdSDKDelegate {
        final List<String> calls = new ArrayList<>();

        RecordingDelegate() {
            // null binds to the context and params becomes an empty array. preInit ignores both,
            // which the real delegates could not do, since they read params[0].
            super(null);
        }

        @Override
        protected void preInit(Context context, String... params) {
        }

        @Override
        protected boolean isCanInit() {
            return true;
        }

        @Override
        public void init(Context context) {
            calls.add("init");
        }

        @Override
        public void onEvent(Context context, SDKEvent event, String... args) {
            calls.add(event + Arrays.toString(args));
        }

        @Override
        public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
            calls.add("permissions " + requestCode);
        }

        @Override
        public void onActivityLifeCycleEvent(Context context, Lifecycle.Event event, Object... args) {
            // Calling the base first keeps ON_RESUME turning into init, and that order is why
            // "init" comes before "ON_RESUME" in the recorded list.
            super.onActivityLifeCycleEvent(context, event, args);
            calls.add(event.name());
        }
    }

    @Before
    public void clearReports() {
        AppLog.getReports().clear();
        AppLog.setUserUniqueID(null);
    }

    @Test
    public void homePageLifecycleReachesEveryDelegate() {
        RecordingDelegate recorder = new RecordingDelegate();
        manager.register(recorder);
        // setup() resumes once, which records init and then ON_RESUME. The activity's permission
        // handler is then called directly with code 7, and pause adds ON_PAUSE. The list is exact
        // because the recorder is new.
        ActivityController<STMainActivity> home = Robolectric.buildActivity(STMainActivity.class).setup();
        home.get().onRequestPermissionsResult(7, new String[0], new int[0]);
        home.pause();
        assertEquals(List.of("init", "ON_RESUME", "permissions 7", "ON_PAUSE"), recorder.calls);
    }

    @Test
    public void gameEventsReachEveryDelegate() {
        RecordingDelegate recorder = new RecordingDelegate();
        manager.register(recorder);
        // The varargs arrive as one array, which Arrays.toString prints as [u1, s1].
        manager.onEvent(app, SDKEvent.LOGIN, "u1", "s1");
        assertEquals(List.of("LOGIN[u1, s1]"), recorder.calls);
    }

    @Test
    public void byteDanceSetsAppLogUpOnceAndReportsEvents() {
        // The comma-separated setting holds aid, channel and app name in that order, as the init
        // config checks show.
        manager.register(new ByteDanceDelegate(app, "1001,ch1,Game"));
        manager.onActivityResume(activity);
        assertEquals("1001", AppLog.getInitConfig().getAid());
        assertEquals("ch1", AppLog.getInitConfig().getChannel());
        assertEquals("Game", AppLog.getInitConfig().getAppName());
        assertFalse(ByteDanceDelegate.BYTEDANCE_OAID.isEmpty());
        assertTrue(AppLog.getReports().contains("onResume"));

        manager.onEvent(app, SDKEvent.LOGIN, "u1");
        assertEquals("u1", AppLog.getUserID());
        manager.onEvent(app, SDKEvent.REGISTER);
        manager.onEvent(app, SDKEvent.CREATE_ROLE, "r1");
        // PAY carries the amount and the PAY_FINISH after it completes the purchase, so "6" then
        // "wx" reports "purchase wx 6 true". REGISTER without args reports "default".
        manager.onEvent(app, SDKEvent.PAY, "6");
        manager.onEvent(app, SDKEvent.PAY_FINISH, "wx");
        manager.onActivityPause(activity);
        assertTrue(AppLog.getReports().containsAll(
                List.of("register default true", "create_gamerole r1", "purchase wx 6 true", "onPause")));
        manager.onEvent(app, SDKEvent.LOGOUT);
        assertNull(AppLog.getUserID());
    }

    private static boolean setsUp(String setting, Context context) {
        IThirdSDKDelegate delegate = new ByteDanceDelegate(context, setting);
        delegate.init(context);
        // isInitSuccess is protected, and it can be read here because this test sits in the same
        // package as IThirdSDKDelegate.
        return delegate.isInitSuccess;
    }

    @Test
    public void byteDanceSettingNeedsThreePartsAndNotZero() {
        // Only "1,c,n" is expected to set up. Of the others, "1,c" splits into two parts, ",c,n"
        // has an empty first part, and "0" is a single part.
        assertTrue(setsUp("1,c,n", app));
        assertFalse(setsUp("1,c", app));
        assertFalse(setsUp("0", app));
        assertFalse(setsUp(",c,n", app));
    }

    @Test
    public void byteDanceDropsEventsBeforeInitAndChecksLoginArgs() {
        ByteDanceDelegate delegate = new ByteDanceDelegate(app, "1,c,n");
        delegate.onEvent(app, SDKEvent.LOGIN, "early");
        // Before init the event is dropped, so no user id appears.
        assertNull(AppLog.getUserID());
        delegate.init(app);
        delegate.onEvent(app, SDKEvent.LOGIN);
        // LOGIN with no args or with five leaves the id unset; four args set it to the first.
        delegate.onEvent(app, SDKEvent.LOGIN, "u", "2", "3", "4", "5");
        assertNull(AppLog.getUserID());
        delegate.onEvent(app, SDKEvent.LOGIN, "u", "2", "3", "4");
        assertEquals("u", AppLog.getUserID());
    }

    @Test
    public void byteDancePaysOnlyWithAnIntegerAmount() {
        ByteDanceDelegate delegate = new ByteDanceDelegate(app, "1,c,n");
        delegate.init(app);
        // The expected reports trace the rules. PAY "6" then PAY_FINISH "wx" reports a purchase. A
        // PAY with no amount leaves the PAY_FINISH after it without one. PAY_FINISH_BY_SERVER
        // reports only with five args, giving o2 and 8. "6.00" is not an integer amount, so its
        // PAY_FINISH reports nothing.
        delegate.onEvent(app, SDKEvent.PAY, "6");
        delegate.onEvent(app, SDKEvent.PAY_FINISH, "wx");
        delegate.onEvent(app, SDKEvent.PAY);
        delegate.onEvent(app, SDKEvent.PAY_FINISH, "cancelled");
        delegate.onEvent(app, SDKEvent.PAY_FINISH_BY_SERVER, "o1", "8", "3", "4");
        delegate.onEvent(app, SDKEvent.PAY_FINISH_BY_SERVER, "o2", "8", "3", "4", "5");
        delegate.onEvent(app, SDKEvent.PAY, "6.00");
        delegate.onEvent(app, SDKEvent.PAY_FINISH, "decimal");
        assertEquals(List.of("purchase wx 6 true", "purchase o2 8 true"), AppLog.getReports());
    }

    @Test
    public void umengReyunAndDmpSetUpWithTheirKeysAndReportEvents() {
        // "0" is the off value, so this delegate must stay un-set-up after the resume.
        IThirdSDKDelegate unset = new ReyunDelegate(app, "0");
        manager.register(new UmengDelegate(app, "uk", "uc")).register(new ReyunDelegate(app, "rk"))
                .register(new DMPDelegate(app, "dk")).register(unset);
        manager.onActivityResume(activity);
        assertEquals("uk", UmengSdk.key);
        assertEquals("uc", UmengSdk.channel);
        assertEquals("rk", ReyunSdk.key);
        assertEquals("dk", DmpSdk.key);
        assertFalse(unset.isInitSuccess);

        manager.onEvent(app, SDKEvent.CREATE_ROLE, "r2");
        // contains rather than equals, since these static event lists may also hold entries from
        // earlier tests.
        for (List<String> events : List.of(UmengSdk.events, ReyunSdk.events, DmpSdk.events)) {
            assertTrue(events.contains("CREATE_ROLE[r2]"));
        }
    }

    @Test
    public void baiduStaysOff() {
        // Even with a non-empty key, a resume leaves BaiDuDelegate un-set-up.
        IThirdSDKDelegate baidu = new BaiDuDelegate(app, "bk");
        manager.register(baidu);
        manager.onActivityResume(activity);
        assertFalse(baidu.isInitSuccess);
    }
}
