package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Stand-in for the analytics agent behind com.umeng.a.a, which the served analytics jar does not
 * hold under this name: each call is handed on to the served MobclickAgent.
 */
public class e {
    public void a(Context context) {
        MobclickAgent.onPause(context);
    }

    public void b(Context context) {
        MobclickAgent.onResume(context);
    }

    @SuppressWarnings("unchecked")
    public void a(Context context, String eventId, Map map, long duration) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
