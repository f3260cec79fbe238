/*
 * report builds one debug line from its parts; for example, tag T, PAY and "ok" give "report T PAY
 * : ok".
 */
package com.zalvidor.sdklib.utils;

import com.zalvidor.sdklib.third.SDKEvent;

/**
 * The app names no log server, so a report is written to the log.
 */
public class LogReporter {

    public static void report(String tag, SDKEvent event, String text) {
        SDKLogPrinter.print("report " + tag + " " + event + " : " + text);
    }
}
