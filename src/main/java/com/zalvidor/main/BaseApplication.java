/*
 * Sets up the process at startup. The OAID native libraries load while the base context is
 * attached. onCreate then prepares file directories, the router, the native library version, the
 * device id, the Flutter engine (main process only) and the Config singleton. The channel read
 * from HumeSDK is kept in a field and, depending on Config's useDouyin value, overrides the sub
 * agent id or the sub package id. Only after that are the third-party delegates registered with
 * SDKManager, and the Umeng delegate's channel is resolved from both the field and Config.
 */
package com.zalvidor.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.pyz.sdk.PyzApplication;
import com.zalvidor.commonlib.manager.STActivityManager;
import com.zalvidor.commonlib.serice.STRouterUtil;
import com.zalvidor.commonlib.utils.DeviceUtil;
import com.zalvidor.commonlib.utils.FileUtil;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.commonlib.utils.WechatUtil;
import com.zalvidor.main.acivity.STRouterImpl;
import com.zalvidor.main.flutter.FlutterUtil;
import com.zalvidor.sdklib.baidu.BaiDuDelegate;
import com.zalvidor.sdklib.bytedance.ByteDanceDelegate;
import com.zalvidor.sdklib.dmp.DMPDelegate;
import com.zalvidor.sdklib.oaid.OaidHelper;
import com.zalvidor.sdklib.reyun.ReyunDelegate;
import com.zalvidor.sdklib.third.SDKManager;
import com.zalvidor.sdklib.umeng.UmengDelegate;

public class BaseApplication extends PyzApplication {

    private static final String TAG = "cocos2dx";
    /**
     * Set in onCreate; getInstance returns null if called before that.
     */
    protected static BaseApplication instance;
    /**
     * Starts empty, and getHumeChannel turns a null result into "", so the later TextUtils.isEmpty
     * checks treat both as no channel.
     */
    private String humeChannel = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loaded here, before onCreate runs, so the OAID lookup in onCreate can rely on them.
        OaidHelper.loadJniLibs(base);
    }

    @Override
    public void onCreate() {

        Log.d(TAG, "***********Application onCreate ***************");
        super.onCreate();

        instance = this;

        // 依赖包热更新业务 准备包文件目录
        String dir = getApplicationContext().getFilesDir().getAbsolutePath();
        // Subdirectories of the app's private files dir, created on every start.
        FileUtil.createDir(dir + "/temp");
        FileUtil.createDir(dir + "/so");
        FileUtil.createDir(dir + "/Resource3D");

        // 初始化路由映射类
        STRouterUtil.setRouter(new STRouterImpl());

        // 输出so版本名
        SoVersion.parseJson(getApplicationContext());
        // parseJson above fills the SoVersion singleton; if it produced nothing, the default empty
        // name is logged.
        Log.d(TAG, "***********ApkSoVerName: " + SoVersion.getInstance().getSoVerName() + "***************");

        // 获取oaid设备号
        OaidHelper.callFromReflect(getApplicationContext(), DeviceUtil::setOAID);

        // Keeps the Flutter engine out of secondary processes; an unknown process name counts as
        // not main, so the engine is skipped then too.
        if (isMainProcess()) {
            // 初始化Flutter模块和引擎
            FlutterUtil.buildFlutterEngine(getApplicationContext());
        }

        // 解析（assets/config.json 或 config.xml）文件
        // Config.parseJson may replace the Config instance, so the channel overrides below must
        // run after it or they would be lost.
        Config.parseJson(getApplicationContext());
        LogUtil.print(Config.getInstance().toString());
        
        // 获取并检测头条渠道号
        getHumeChannel();

        // 改变头条抖音值
        resetSubAgentId();
        resetSubPackageId();

        // Each delegate takes its key from Config after the overrides above; the Umeng channel
        // comes from getFinalUmengChannel, which reads humeChannel.
        SDKManager.getInstance().register(new BaiDuDelegate(this, Config.getInstance().getBaiDu()))
                .register(new ByteDanceDelegate(this, Config.getInstance().getByteDance()))
                .register(new DMPDelegate(this, Config.getInstance().getDmp()))
                .register(new ReyunDelegate(this, Config.getInstance().getReyunKey()))
                .register(new UmengDelegate(this, Config.getInstance().getUmengKey(), getFinalUmengChannel()));

        // 关闭所有已创建的Activity
        STActivityManager.getInstance().finishAllActivity();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Ends the process through exitApp.
        exitApp();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public void exitApp() {
        // Finishes tracked activities first, then ends the JVM with status 0; an exception from
        // either step is swallowed and the call just returns.
        try {
            STActivityManager.getInstance().finishAllActivity();
            System.exit(0);
        } catch (Exception ignored) {
        }
    }


    /**
     * Stores the HumeSDK channel for this APK, with null normalised to an empty string.
     */
    private void getHumeChannel() {
        humeChannel = HumeSDK.getChannel(this);
        if (humeChannel == null) {
            humeChannel = "";
        }
        LogUtil.print("humeChannel :" + humeChannel);
    }

    private void resetSubAgentId() {
        // With useDouyin "1" and a non-empty channel, the channel becomes the sub agent id;
        // otherwise Config keeps its parsed value.
        if (Config.getInstance().getUseDouyin().equals("1") && !TextUtils.isEmpty(humeChannel)) {
            Config.getInstance().setSubAgentId(humeChannel);
            LogUtil.print("config sub agent id :" + Config.getInstance().getSubAgentId());
        }
    }

    private void resetSubPackageId() {
        // Same rule for useDouyin "2", which writes the channel to the sub package id instead.
        if (Config.getInstance().getUseDouyin().equals("2") && !TextUtils.isEmpty(humeChannel)) {
            Config.getInstance().setSubPackageId(humeChannel);
            LogUtil.print("config sub package id :" + Config.getInstance().getSubPackageId());
        }
    }

    /**
     * Picks the Umeng channel in priority order: a non-empty Hume channel, then the configured
     * channel unless it is empty or "0", then the id chosen by useDouyin, else "0". Example: no
     * Hume channel, umengChannel "0" and useDouyin "2" returns subPackageId, which defaults to
     * "0".
     */
    private String getFinalUmengChannel() {
        if (!TextUtils.isEmpty(humeChannel)) {
            return humeChannel;
        }

        String channel = Config.getInstance().getUmengChannel();
        if (null == channel || TextUtils.isEmpty(channel) || TextUtils.equals(channel, "0")) {
            String useDouyin = Config.getInstance().getUseDouyin();
            if (useDouyin.equals("1")) {
                return Config.getInstance().getSubAgentId();
            } else if (useDouyin.equals("2")) {
                return Config.getInstance().getSubPackageId();
            } else {
                return "0";
            }
        } else {
            return channel;
        }
    }

    /**
     * 获取wechat appId
     */
    public String getWechatAppId() {
        return WechatUtil.appId;
    }

    /**
     * 检查进程是否是主进程
     */
    public boolean isMainProcess() {

        // The main process is the one named after the package; an empty name from
        // getCurrentProcessName never matches.
        return getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    public String getCurrentProcessName() {
        // Scans the running app processes for this pid and returns its name, or "" if none matches
        // or the lookup throws SecurityException.
        int pid = android.os.Process.myPid();
        String processName = "";
        try {
            ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "getCurrentProcessName: ", e);
        }


        return processName;
    }


}
