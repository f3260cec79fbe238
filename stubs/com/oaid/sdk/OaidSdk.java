package com.oaid.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device's OAID service, which OaidHelper reaches by reflection: the id is made
 * once and kept for the install.
 */
public class OaidSdk {

    public static String getOAID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("oaid_sdk", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
