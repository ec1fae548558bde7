// Stand-in for the JPush push SDK entry point: no push server; init and alias calls succeed and report to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Fakes the SDK locally: init, setAlias and deleteAlias each broadcast a result to this app's own
 * package, where the real SDK works through the JPush server.
 */
public class JPushInterface {

    /** Action of the broadcast that carries results to the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences preferences = preferences(context);
        String registrationId = preferences.getString("registration_id", null);
        if (registrationId == null) {
            // The registration id is made on the device and kept across launches, not assigned by
            // a server.
            registrationId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", registrationId).apply();
        }
        send(context, new Intent(ACTION_RECEIVE_MESSAGE).putExtra("type", "register")
                .putExtra("registration_id", registrationId));
    }

    /** With push stopped, the stand-in's receiver delivers no notification. */
    public static void resumePush(Context context) {
        preferences(context).edit().putBoolean("stopped", false).apply();
    }

    public static void stopPush(Context context) {
        preferences(context).edit().putBoolean("stopped", true).apply();
    }

    public static boolean isPushStopped(Context context) {
        return preferences(context).getBoolean("stopped", false);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        send(context, new Intent(ACTION_RECEIVE_MESSAGE).putExtra("type", "alias")
                .putExtra("sequence", sequence).putExtra("alias", alias));
    }

    public static void deleteAlias(Context context, int sequence) {
        send(context, new Intent(ACTION_RECEIVE_MESSAGE).putExtra("type", "alias")
                .putExtra("sequence", sequence));
    }

    private static void send(Context context, Intent intent) {
        if (debugMode) {
            Log.d("JPushInterface", "send " + intent.getExtras());
        }
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
