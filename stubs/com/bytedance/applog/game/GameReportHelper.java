package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

/**
 * Stand-in for AppLog's game reports: each report is kept in AppLog.getReports().
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.getReports().add("register " + method + " " + isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.getReports().add("create_gamerole " + roleId);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        // Keeps only the channel, amount and success, dropping the content fields and currency
        // that the real helper reports.
        AppLog.getReports().add("purchase " + paymentChannel + " " + currencyAmount + " " + isSuccess);
    }
}
