/*
 * Persists the device id and the last init time in one private SharedPreferences file. Each setter
 * uses commit, which writes synchronously, so the value is stored when the call returns.
 */
package com.zenrotor.sdkjar.util.local.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrotor.sdkjar.util.NotProguard;

@NotProguard
public class AppPreference {
    private SharedPreferences preferences;
    private final String prefName;

    public AppPreference(Context context) {
        prefName = "com.zenrotor.huounion.sdk.pref";
        preferences = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public void setDeviceId(final String deviceId) {
        preferences
                .edit()
                .putString("pref_device_id", deviceId)
                .commit();
    }

    public String getDeviceId() {
        // Returns "" until setDeviceId has stored a value.
        return preferences.getString("pref_device_id", "");
    }

    public void saveInitTime() {
        preferences
                .edit()
                .putLong("pref_last_init_time", System.currentTimeMillis())
                .commit();
    }

    public long getLastInitTime() {
        // With no saved time the default is now, so a fresh install reads as initialized today.
        return preferences.getLong("pref_last_init_time", System.currentTimeMillis());
    }

}
