/*
 * setOAID overwrites one static string, which starts out empty.
 */
package com.zalvidor.commonlib.utils;

/**
 * Keeps the device's ids.
 */
public class DeviceUtil {

    private static String oaid = "";

    public static void setOAID(String inOaid) {
        oaid = inOaid;
    }
}
