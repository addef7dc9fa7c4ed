/*
 * Contract a request uses to report a JSON reply, an error message and completion.
 */
package com.lordevex.mmbb.callback;

import android.content.Context;

import org.json.JSONObject;

public interface DataCallback {
    public void onSuccess(JSONObject response);
    public void onError(String errorMsg);
    public void onFinish(Context context);
}
