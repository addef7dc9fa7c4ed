package com.umeng.a;

import android.content.Context;

import java.util.Map;

public class a {
	private static final e a = new e();
	
	public static void a(Context context) {
		a.a(context);
	}
	
	public static void a(Context context, String eventId, Map map) {
		// Every event recorded through this overload passes -1L as the last argument.
		a.a(context, eventId, map, -1L);
	}
	
	public static void b(Context context) {
		a.b(context);
	}
}
