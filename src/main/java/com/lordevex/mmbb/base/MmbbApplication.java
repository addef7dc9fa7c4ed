package com.lordevex.mmbb.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.a.b.e;

/**
 * Application subclass that publishes itself through the static instance field.
 */
public class MmbbApplication extends Application {
    public static MmbbApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until onCreate runs, so static reads before then see null.
        instance = this;
        configureLibraries();
        initJPush();
    }

    @Override
    public void onLowMemory() {
        e.g();
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void configureLibraries() {
        com.a.b.c.c(4);
        e.i(20);
        e.h(10);
        e.j(250000);
        e.k(2000000);
    }
}
