/*
 * Holds one public static field that other code reads and assigns directly.
 */
package com.zalvidor.commonlib.utils;

public class WechatUtil {

    /**
     * Set by the game code; "" until then.
     */
    public static String appId = "";
}
