/*
 * Application subclass that runs once per process: it keeps itself in a static field, sets network
 * and bitmap limits for the AQuery library, starts push messaging, and empties the bitmap memory
 * cache when the system reports low memory.
 */
package com.lordevex.mmbb.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;

public class MmbbApplication extends Application {
    /**
     * Assigned in onCreate, so it stays null until the application object has been created.
     */
    public static MmbbApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        configureLibraries();
        initJPush();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BitmapAjaxCallback.clearCache();
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void configureLibraries() {
        AjaxCallback.setNetworkLimit(4);
        BitmapAjaxCallback.setIconCacheLimit(20);
        BitmapAjaxCallback.setCacheLimit(10);
        BitmapAjaxCallback.setPixelLimit(250000);
        BitmapAjaxCallback.setMaxPixelLimit(2000000);
    }
}
