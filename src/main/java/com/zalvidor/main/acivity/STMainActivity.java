/*
 * Hosts the Flutter home screen and hands off to the game screen when Flutter asks for it.
 * onCreate builds a Flutter engine, runs its default Dart entrypoint, registers the
 * Android-to-Flutter method calls on that engine's executor, then registers a receiver for the
 * jumpToGame and upgradeApp broadcast actions and adds itself to STActivityManager. The receiver
 * passes each action's extras to a private handler, which posts its work to the UI thread. Resume,
 * pause and permission results are forwarded to SDKManager, and onDestroy unregisters the receiver
 * that onCreate registered.
 */
package com.zalvidor.main.acivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.smarx.notchlib.NotchScreenManager;
import com.zalvidor.commonlib.manager.STActivityManager;
import com.zalvidor.commonlib.utils.LogUtil;
import com.zalvidor.main.Config;
import com.zalvidor.main.flutter.AndroidToFlutterMethodCall;
import com.zalvidor.main.flutter.FlutterUtil;
import com.zalvidor.sdklib.third.SDKManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

public class STMainActivity extends FlutterActivity {

    private static final String TAG = "STMainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        // The engine is built after super.onCreate, and its entrypoint must run before the method
        // calls are registered on the same DartExecutor.
        FlutterEngine flutterEngine = FlutterUtil.buildFlutterEngine(this);
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        AndroidToFlutterMethodCall.registerWith(this, flutterEngine.getDartExecutor());
        //注册广播
        registerFlutterReceiver();
        //添加到管理类
        STActivityManager.getInstance().addActivity(this);
    }


    /**
     * Set in registerFlutterReceiver during onCreate and read in onDestroy, so both calls act on
     * the same receiver instance.
     */
    private FlutterToGameReceiver flutterReceiver;

    private void registerFlutterReceiver(){
        flutterReceiver = new FlutterToGameReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jumpToGame");
        intentFilter.addAction("upgradeApp");
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching the receiver;
        // only the two actions added above are delivered.
        ContextCompat.registerReceiver(this, flutterReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Intent builders target STMainActivity.class, so the intent they build launches this subclass
     * and not the plain FlutterActivity.
     */
    public static NewEngineIntentBuilder withNewEngine(){
        return new NewEngineIntentBuilder(STMainActivity.class);
    }


    /**
     * Same as withNewEngine, but the activity attaches to the engine cached under cachedEngineId.
     */
    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId){
        return new CachedEngineIntentBuilder(STMainActivity.class,cachedEngineId);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; without it the receiver
        // would outlive the activity.
        super.onDestroy();
        //注销广播
        unregisterReceiver(flutterReceiver);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SDKManager receives the result after the Flutter base class has handled it.
        SDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.print("STMainActivity onResume");
        // SDKManager is told after the base class resumes; onPause below follows the same order.
        SDKManager.getInstance().onActivityResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.print("STMainActivity onPause");
        SDKManager.getInstance().onActivityPause(this);
    }

    /**
     * The body is empty and super is not called, so the base class's user-leave handling does not
     * run.
     */
    @Override
    public void onUserLeaveHint() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The empty body replaces the base class's default setup of the engine it hosts.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }


    /**
     * 跳转到游戏画面，此处收到Flutter跳转过来的指令，进行跳转Activity
     */
    private void jumpToGame(String wxAppId, String agentId, String showVerName, String hookType) {
        LogUtil.print("jumpToGame : " + wxAppId);
        LogUtil.print("jumpToGame : " + agentId);
        LogUtil.print("jumpToGame : " + showVerName);
        LogUtil.print("jumpToGame : " + hookType);
        // Broadcasts may arrive from any caller, so starting the game activity and finishing this
        // one are posted to the UI thread.
        STMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The game activity is looked up by name, so this module has no compile-time
                    // reference to it; if the class is absent, the exception is caught below and
                    // the home screen stays open.
                    Class<?> gameActivityClass = Class.forName("com.zalvidor.game.activity.STGameActivity");
                    Intent gameIntent = new Intent(STMainActivity.this, gameActivityClass);
                    gameIntent.putExtra("wxAppId", wxAppId);
                    gameIntent.putExtra("agentId", agentId);
                    gameIntent.putExtra("showVerName", showVerName);
                    gameIntent.putExtra("hookType", hookType);
                    //产品的key
                    gameIntent.putExtra("productKey", Config.getInstance().getProductKey());
                    //产品的code
                    gameIntent.putExtra("productCode", Config.getInstance().getProductCode());
                    // NEW_TASK starts the game activity in its own task, so it survives this
                    // activity being finished right after.
                    gameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    STMainActivity.this.startActivity(gameIntent);
                    //移除主页
                    STActivityManager.getInstance().finishActivity(STMainActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 升级App，此处收到Flutter传来的升级指令，暂无处理
     */
    private void upgradeApp(String url, int version, int promoterId) {
        STMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * 接收到flutter页面传递过来的参数
     */
    class FlutterToGameReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.print("action = " + action);
            // A missing int extra falls back to 0, and a missing string extra arrives as null and
            // is passed on as-is.
            switch (action) {
                case "jumpToGame": {
                    jumpToGame(
                            intent.getStringExtra("wxAppId"),
                            intent.getStringExtra("agentId"),
                            intent.getStringExtra("showVerName"),
                            intent.getStringExtra("hookType")
                    );
                }
                break;
                case "upgradeApp": {
                    upgradeApp(
                            intent.getStringExtra("url"),
                            intent.getIntExtra("version", 0),
                            intent.getIntExtra("promoterId", 0)
                    );
                }
                break;
            }
        }
    }

}
