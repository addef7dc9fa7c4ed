/*
 * Static wrappers that forward to MobclickAgent: pause reporting, resume reporting, and a custom
 * event with its attribute map.
 */
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class a {
	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}
	
	public static void a(Context context, String eventId, Map map) {
		MobclickAgent.onEvent(context, eventId, map);
	}
	
	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}
}
