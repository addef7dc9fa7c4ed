/*
 * Handles a tap on a push notification by opening the home screen, passing along a detail URL when
 * the notification's JSON extra carries one. Other broadcast actions are ignored, and a JSON error
 * is logged instead of opening anything.
 */
package com.lordevex.mmbb.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lordevex.mmbb.util.LogUtil;
import com.lordevex.mmbb.home.HomeActivity;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = null;
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            bundle = intent.getExtras();
            if (bundle != null) {
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                try {
                    Intent homeIntent = new Intent(context, HomeActivity.class);
                    if (!TextUtils.isEmpty(extras)) {
                        // A missing detailUrl yields null, so no url extra is added and the home
                        // screen opens plainly.
                        String url = new JSONObject(extras).optString("detailUrl", null);
                        if (!TextUtils.isEmpty(url)) {
                            homeIntent.putExtra("url", url);
                        }
                    }
                    // A receiver context is not an activity, so starting an activity from it needs
                    // a new task.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(homeIntent);
                } catch (Exception e) {
                    LogUtil.error("JPushReceiver", e.toString());
                }
            }
        }
	}
}
