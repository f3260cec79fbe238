/*
 * Connects the app's SDK events to the ByteDance AppLog analytics SDK. preInit splits the first
 * constructor parameter into app id, channel and app name; init then configures and starts AppLog
 * once, only when an app id is present. After that, onEvent turns register, login, pay, role and
 * logout events into AppLog and GameReportHelper calls, and resume or pause lifecycle events into
 * AppLog session calls. Every reported event also goes through doLogReport, which sends a device
 * summary to LogReporter when OkHttp support is enabled.
 */
package com.zalvidor.sdklib.bytedance;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.zalvidor.sdklib.oaid.OaidHelper;
import com.zalvidor.sdklib.third.IThirdSDKDelegate;
import com.zalvidor.sdklib.third.SDKEvent;
import com.zalvidor.sdklib.utils.LogReporter;
import com.zalvidor.sdklib.utils.SDKLogPrinter;
import com.zalvidor.sdklib.utils.SDKSupportHelper;

import java.util.Arrays;
import java.util.HashMap;

public class ByteDanceDelegate extends IThirdSDKDelegate {

    public static final String TAG = "ByteDanceDelegate";
    private String channel; //渠道
    private String appId;
    private String appName;
    private String payMoney;
    /**
     * Static and empty until AppLog's observer delivers an OAID, so reports sent before that carry
     * an empty BOAID field.
     */
    public static String BYTEDANCE_OAID = ""; //头条OAID

    public ByteDanceDelegate(Context context, String... params) {
        super(context, params);
    }

    @Override
    protected void preInit(Context context, String... params) {
        // Only params[0] is used; an empty key or "0" leaves every field unset.
        if (params.length <= 0) return;
        SDKLogPrinter.print(TAG + " start preInit......" + Arrays.toString(params));
        String appKey = params[0];
        if (!TextUtils.isEmpty(appKey) && !TextUtils.equals(appKey, "0")) {
            String[] appKeys = appKey.split(appKeySplit);
            // Fields are set only when the key splits into exactly three parts, in order id,
            // channel, name; any other count leaves them null, so isCanInit stays false.
            if (appKeys.length == 3) {
                this.appId = appKeys[0];
                this.channel = appKeys[1];
                this.appName = appKeys[2];
            }
            SDKLogPrinter.print(TAG + " preInit mAppId--> " + appId + "  channel--->" + channel + "  appName--->" + appName);
        }
    }

    @Override
    protected boolean isCanInit() {
        return !TextUtils.isEmpty(this.appId) && !TextUtils.equals(appId, "0");
    }

    @Override
    public void init(Context context) {
        SDKLogPrinter.print(TAG + " start init......" + isCanInit() + "  context---->" + context);
        // isInitSuccess is set at the end of doByteDanceInit, so later init calls return here
        // instead of starting AppLog a second time.
        if (!isCanInit() || isInitSuccess) return;
        doByteDanceInit(context);
    }

    private void doByteDanceInit(Context context) {
        SDKLogPrinter.print(TAG + " init params mAppId--->" + this.appId + " mChannel---> " + channel + "  context--->" + context);
        //必选参数为appid和渠道
        final InitConfig config = new InitConfig(this.appId, this.channel);
        config.setUriConfig(0);
        config.setAppName(appName);
        config.setMacEnable(true);
        //设置关闭IMEI权限
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);

        //添加了一个日志输出的hanlder
        config.setLogger((s, throwable) -> {
            SDKLogPrinter.print("bytedance logger ---->" + s, throwable);
        });

        config.setEnablePlay(true);

        //打开ab
        config.setAbEnable(true);

        //设置开启自动启动
        config.setAutoStart(true);

        //记录头条回调的OAID
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                BYTEDANCE_OAID = oaid.id;
            }
        });

        //头部的附加信息
        HashMap<String, Object> headerInfo = new HashMap<>();
        headerInfo.put("gender", "female");
        AppLog.setHeaderInfo(headerInfo);
        AppLog.setEncryptAndCompress(true);
        //初始化
        if (context instanceof Activity) {
            // AppLog always gets the application context; the Activity is passed as well only when
            // init was called with one.
            AppLog.init(context.getApplicationContext(), config, (Activity) context);
        } else {
            AppLog.init(context.getApplicationContext(), config);
        }
        //上报事件
        doLogReport(SDKEvent.INIT, "");
        // Marked only after AppLog.init returns, which lets onEvent and lifecycle events start
        // reaching AppLog.
        isInitSuccess = true;
        SDKLogPrinter.print(TAG + " init success, sdk version---> " + AppLog.getAbSdkVersion() + " | 6.14.1");
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... args) {
        // Every event is dropped until init has succeeded.
        if (!isInitSuccess) return;
        switch (event) {
            case REGISTER: {
                init(context);
                SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(args));
                GameReportHelper.onEventRegister("default", true);
                doLogReport(event, Arrays.toString(args));
            }
            break;
            case LOGIN: {
                // LOGIN needs between one and four arguments; the first becomes AppLog's user id.
                if (args.length <= 0 || args.length >= 5) return;
                String userId = args[0];
                SDKLogPrinter.print(TAG + " onEvent " + event + "  userId = " + userId + "  args--->" + Arrays.toString(args));
                AppLog.setUserUniqueID(userId);
                doLogReport(event, Arrays.toString(args));
            }
            break;
            case PAY: {
                // Cleared before the length check, so a PAY event with no arguments also wipes an
                // earlier amount.
                payMoney = "";
                if (args.length <= 0) return;
                payMoney = args[0];
                SDKLogPrinter.print(TAG + " onEvent " + event + "  payMoney = " + payMoney + "  args--->" + Arrays.toString(args));
                doLogReport(event, Arrays.toString(args));
            }
            break;
            case PAY_FINISH: {
                // PAY_FINISH depends on a prior PAY: with payMoney "648" and args ["wx"],
                // onPayResult receives "wx" as its order id and 648 as the amount.
                if (args.length <= 0 || TextUtils.isEmpty(payMoney)) return;
                String paySource = args[0];
                SDKLogPrinter.print(TAG + " onEvent " + event + "  payMoney = " + payMoney + "  paySource = " + paySource + "  args--->" + Arrays.toString(args));
                onPayResult(event, paySource, payMoney);
            }
            break;
            case PAY_FINISH_BY_SERVER: {
                // Server-confirmed payments need exactly five arguments; only the first two, order
                // id and amount, are used.
                if (args.length != 5) return;
                String orderId = args[0];
                String money = args[1];
                SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(args));
                onPayResult(event, orderId, money);
            }
            break;
            case CREATE_ROLE: {
                if (args.length <= 0) return;
                String roleId = args[0];
                SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(args));
                //上报角色ID
                GameReportHelper.onEventCreateGameRole(roleId);
                doLogReport(event, Arrays.toString(args));
            }
            break;
            case LOGOUT: {
                SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(args));
                // Passing null clears the user id that LOGIN set.
                AppLog.setUserUniqueID(null);
                doLogReport(event, Arrays.toString(args));
            }
            break;
        }

    }

    @Override
    public void onActivityLifeCycleEvent(Context context, Lifecycle.Event event, Object... args) {
        // super runs before the init check, so the base class sees lifecycle events even while
        // AppLog is not started.
        super.onActivityLifeCycleEvent(context, event, args);
        if (!isInitSuccess) return;
        SDKLogPrinter.print(TAG + " onActivityLifeCycle --->" + event + "  args--->" + Arrays.toString(args));
        switch (event) {
            case ON_RESUME: {
                AppLog.onResume(context);
            }
            break;
            case ON_PAUSE: {
                AppLog.onPause(context);
            }
            break;
        }
    }

    private void onPayResult(SDKEvent event, String orderId, String money) {
        // Integer.parseInt rejects non-integer amounts such as "6.48"; the exception is caught and
        // its message is reported in place of the amount.
        try {
            GameReportHelper.onEventPurchase(
                    "元宝", "元宝",
                    "001", 1,
                    orderId,
                    "¥", true,
                    Integer.parseInt(money)
            );
            doLogReport(event, money);
        } catch (Exception e) {
            e.printStackTrace();
            doLogReport(event, e.getMessage());
        }
    }

    private void doLogReport(SDKEvent event, String data) {
        // Fields are joined as label-value pairs separated by "~~ ", e.g. "EVENT->INIT~~ DATA->~~
        // BRAND->…", ending with the OAID from OaidHelper.
        StringBuilder builder = new StringBuilder();
        builder.append("EVENT->").append(event).append("~~ ")
                .append("DATA->").append(data).append("~~ ")
                .append("BRAND->").append(Build.BRAND).append("~~ ")
                .append("MODEL->").append(Build.MODEL).append("~~ ")
                .append("DEVICE->").append(Build.DEVICE).append("~~ ")
                .append("VERSION->").append(Build.VERSION.RELEASE).append("~~ ")
                .append("Udid->").append(AppLog.getUdid()).append("~~ ")
                .append("UserID->").append(AppLog.getUserID()).append("~~ ")
                .append("BOAID->").append(BYTEDANCE_OAID).append("~~ ")
                .append("OAID->").append(OaidHelper.getOAID());

        // The string is still built when OkHttp support is off; it is just not sent.
        if (SDKSupportHelper.isOkHttpEnable()) {
            LogReporter.report(TAG, event, builder.toString());
        }
    }

}
