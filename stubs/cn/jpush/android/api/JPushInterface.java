// Stand-in for the JPush SDK: the push state the app reads and sets (no push service behind it).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The state lives in the app's SharedPreferences file "jpush", as the SDK would keep it across
 * restarts: "registration_id" (the id the push service assigned, which it also broadcasts with
 * cn.jpush.android.intent.REGISTRATION) and "push_stopped". Whoever plays the push service writes
 * the id there and sends no message broadcasts while push is stopped.
 */
public class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /** "" until the push service has assigned an id. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("push_stopped", false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("push_stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("push_stopped", false).apply();
    }
}
