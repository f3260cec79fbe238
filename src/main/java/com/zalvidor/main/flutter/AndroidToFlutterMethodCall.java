/*
 * Sets one handler on a named method channel. For the two forwarded methods it copies the argument
 * map into a package-limited intent, broadcasts it through the given activity and answers success;
 * anything else is answered with notImplemented. The handler keeps the activity for every later
 * call.
 */
package com.zalvidor.main.flutter;

import android.app.Activity;
import android.content.Intent;

import com.zalvidor.commonlib.utils.LogUtil;

import java.util.Map;
import java.util.Objects;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The channel between the Flutter page and Android. "jumpToGame" and "upgradeApp" are sent on as
 * in-app broadcasts (action = method name, arguments as extras) for STMainActivity's receiver.
 */
public class AndroidToFlutterMethodCall {

    private static final String CHANNEL = "com.zalvidor.main/flutter";

    public static void registerWith(Activity activity, BinaryMessenger messenger) {
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler((call, result) -> {
            LogUtil.print("flutter call : " + call.method);
            switch (call.method) {
                case "jumpToGame":
                case "upgradeApp": {
                    Intent intent = new Intent(call.method);
                    intent.setPackage(activity.getPackageName());
                    // A call made with no arguments gives null here, and the intent then goes out
                    // with no extras.
                    Map<String, Object> args = call.arguments();
                    if (args != null) {
                        for (Map.Entry<String, Object> arg : args.entrySet()) {
                            // upgradeApp's version and promoterId are read as ints.
                            if (arg.getValue() instanceof Integer) {
                                intent.putExtra(arg.getKey(), (int) arg.getValue());
                            } else {
                                // Any value that is not an Integer becomes a string extra, so a
                                // Long 5 becomes "5"; the null default keeps a null value null
                                // rather than turning it into the text "null".
                                intent.putExtra(arg.getKey(), Objects.toString(arg.getValue(), null));
                            }
                        }
                    }
                    activity.sendBroadcast(intent);
                    result.success(null);
                }
                break;
                default:
                    result.notImplemented();
            }
        });
    }
}
