/*
 * Sends HTTP requests through AQuery and expects a JSON object in reply, passing the outcome to a
 * DataCallback through JsonResponseHandler. Subclasses build each endpoint URL by appending a path
 * to baseUrl.
 */
package com.lordevex.mmbb.api;

import android.content.Context;

import com.androidquery.AQuery;
import com.lordevex.mmbb.callback.DataCallback;

import java.util.Map;

import org.json.JSONObject;

public class BaseApi {
	protected static String baseUrl = "http://api.example/app";
	Context context;
	private AQuery requestQueue;

	public BaseApi(Context context) {
		super();
		this.context = context;
		requestQueue = new AQuery(context);
	}

	public void request(String url, Map params, DataCallback callback) {
		url = url.trim();
		JsonResponseHandler responseHandler = new JsonResponseHandler(this, callback);
		// setTimeout is static, so this 15-second limit applies to every AjaxCallback, not only to
		// this request.
		JsonResponseHandler.setTimeout(15000);
		// 60 * 60 * 1000 is 3,600,000 ms, which is one hour.
		responseHandler.expire(60 * 60 * 1000L);
		responseHandler.url(url).type(JSONObject.class).params(params);
		requestQueue.ajax(responseHandler);
	}
}
