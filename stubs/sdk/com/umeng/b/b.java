/*
 * The update check posts status 1 with a null response through the main looper, or does nothing
 * when no listener was set. The dialog ignores its response.
 */
package com.umeng.b;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app-update service SDK's update agent, which no registry serves. It keeps the
 * listener for the update check's answer; the settings and the dialog's listener change nothing
 * here. No update server can be had here, so its update check answers, on the main thread, as a
 * server that knows no newer version would.
 */
public class b {
    /** The status an update server gives when it knows no newer version. */
    private static final int NO_UPDATE = 1;

    private static e updateListener;

    public static void a(boolean onlyWifi) {
    }

    public static void b(boolean autoPopup) {
    }

    public static void a(a listener) {
    }

    public static void a(e listener) {
        updateListener = listener;
    }

    /**
     * The update check.
     */
    public static void a(Context context) {
        final e listener = updateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(NO_UPDATE, null);
                }
            });
        }
    }

    /**
     * The update dialog for a response that offers a newer version.
     */
    public static void a(Context context, f response) {
        new AlertDialog.Builder(context)
                .setMessage("A newer version is available.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
