// Stand-in for the OAID (open device id) helper: a random id made once and kept in SharedPreferences.
package com.alibaba.openid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenDeviceId {
    public static synchronized String getOAID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("open_device_id", Context.MODE_PRIVATE);
        String oaid = preferences.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            preferences.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
