/*
 * Receives the topics reply for HomeActivity and closes its loading dialog in every outcome; each
 * method checks isShowing first, since the dialog is shown for refresh requests but not for the
 * first fetch.
 */
package com.lordevex.mmbb.home;

import android.content.Context;

import com.lordevex.mmbb.callback.DataCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class HomeDataCallback implements DataCallback {
    final HomeActivity activity;

    HomeDataCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Context context) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Only a reply with "success" true that yields at least one topic replaces the columns and
        // is cached; anything else leaves screen and cache unchanged.
        boolean isSuccess = response.optBoolean("success", false);
        if (isSuccess) {
            ArrayList columns = this.activity.parseColumns(response);
            if (columns != null && columns.size() > 0) {
                this.activity.showColumns(columns);
                // Saved with the current time and a lifetime of 7 days, 7 * 24 * 3600 * 1000 =
                // 604,800,000 ms.
                this.activity.cache.saveHotTopic(response.toString(),
                        System.currentTimeMillis(), 7 * 24 * 3600 * 1000L);
            }
        }
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
