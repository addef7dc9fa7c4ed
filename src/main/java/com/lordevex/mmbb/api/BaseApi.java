package com.lordevex.mmbb.api;

import android.content.Context;

import com.a.a_2;
import com.lordevex.mmbb.callback.DataCallback;

import java.util.Map;

import org.json.JSONObject;

public class BaseApi {
	protected static String baseUrl = "http://api.example/app";
	Context context;
	private a_2 requestQueue;

	public BaseApi(Context context) {
		super();
		this.context = context;
		requestQueue = new a_2(context);
	}

	public void request(String url, Map params, DataCallback callback) {
		// Leading and trailing whitespace is stripped before the URL reaches the handler.
		url = url.trim();
		// Each request gets its own handler, which holds this api so it can reach the context.
		JsonResponseHandler responseHandler = new JsonResponseHandler(this, callback);
		JsonResponseHandler.a(15000);
		responseHandler.a(60 * 60 * 1000L);
		responseHandler.a(url).a(JSONObject.class).a(params);
		requestQueue.a(responseHandler);
	}
}
