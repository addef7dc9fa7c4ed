/*
 * setDebugMode only decides whether init writes its one log line; nothing else is kept.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push service SDK, which no registry serves. No push server can be had here, so
 * init registers with nothing. A notification that the user opens reaches the app as a broadcast
 * of ACTION_NOTIFICATION_OPENED, with the notification's extras as JSON under EXTRA_EXTRA; the
 * manifest routes it to JPushReceiver.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "no push server: only locally opened notifications arrive");
        }
    }
}
