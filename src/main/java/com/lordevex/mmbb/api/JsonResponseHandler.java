/*
 * Turns each finished AQuery request into one DataCallback call, chosen by the status code, and
 * then logs the status and URL. When no callback is set, it only logs.
 */
package com.lordevex.mmbb.api;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.callback.DataCallback;
import com.lordevex.mmbb.util.LogUtil;
import com.lordevex.mmbb.util.NetworkUtil;

import org.json.JSONObject;

class JsonResponseHandler extends AjaxCallback<JSONObject> {
	final BaseApi api;
	private DataCallback callback;

	public JsonResponseHandler(BaseApi api, DataCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
		super.callback(url, jsonObject, status);
		int statusCode = status.getCode();
		if (callback != null) {
			// Success needs both status 200 and a parsed body. A 200 reply with a null body falls
			// through to the error branch.
			if(statusCode == 200 && jsonObject != null){
				callback.onSuccess(jsonObject);
				LogUtil.debug("BasicAPI", "jsonObject:" + jsonObject.toString());
			} else if (statusCode == 401){ 
				 callback.onFinish(api.context);
			} else {
				String errorMsg = api.context.getString(R.string.unknow_error);
				// When no network connection is available, the network error string replaces the
				// generic message, so offline failures report a connection problem.
				if (!NetworkUtil.isNetworkAvailable(api.context)) {
					errorMsg = api.context.getString(R.string.network_error);
				}
				callback.onError(errorMsg);
			}
		}
		LogUtil.debug("BasicAPI", "statusCode:" + statusCode + " url:" + url);
	}
}
