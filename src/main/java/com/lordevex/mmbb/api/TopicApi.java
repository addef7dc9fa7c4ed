/*
 * Builds the topic endpoints on top of BaseApi. One fetches the topic list with an empty parameter
 * map, and the other fetches a topic's contents using a page size and an optional start id.
 */
package com.lordevex.mmbb.api;

import android.content.Context;
import android.text.TextUtils;

import com.lordevex.mmbb.callback.DataCallback;

import java.util.HashMap;
import java.util.Map;

public class TopicApi extends BaseApi {
	public TopicApi(Context context) {
		super(context);
	}

	public void getTopics(DataCallback callback) {
		String url = baseUrl + "/topic/list";
		Map params = new HashMap();
		request(url, params, callback);
	}

	public void getContentsByTopic(String topicId, boolean isNew, int maxNum, String contentId, DataCallback callback) {
		String url = baseUrl + "/content/list_by_topic";
		Map params = new HashMap();
		// The topicId argument is sent under the key topicName.
		params.put("topicName", topicId);
		params.put("isNew", isNew);
		params.put("pageSize", maxNum);
		// startId is left out when contentId is null or empty, so that request has no start point.
		if (!TextUtils.isEmpty(contentId)) {
			params.put("startId", contentId);
		}
		request(url, params, callback);
	}
}
