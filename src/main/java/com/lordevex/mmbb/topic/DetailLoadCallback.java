/*
 * Handles more articles fetched for ContentDetailsActivity: appends them, or replaces the list
 * when no start id was given, and writes the list and current position into the activity's result
 * with code 1 so the list screen can rebuild its pages. The shared loading flag in
 * ContentListActivity is cleared on every outcome.
 */
package com.lordevex.mmbb.topic;

import android.content.Context;

import com.lordevex.mmbb.R;
import com.lordevex.mmbb.base.ToastUtil;
import com.lordevex.mmbb.callback.DataCallback;
import com.lordevex.mmbb.model.Article;
import com.lordevex.mmbb.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONObject;

class DetailLoadCallback implements DataCallback {
	
	final ContentDetailsActivity activity;
	
	private final String startId;

	DetailLoadCallback(ContentDetailsActivity activity, String startId) {
		this.activity = activity;
		this.startId = startId;
	}

	@Override
	public void onError(String message) {
		String error = activity.getString(R.string.unknow_error);
		// The network text replaces the generic one when no connection is available.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			error = activity.getString(R.string.network_error);
		}
		ToastUtil.showToast(activity, error);
		ContentListActivity.setLoading(false);
	}

	@Override
	public void onFinish(Context context) {
		ContentListActivity.setLoading(false);
	}

	@Override
	public void onSuccess(JSONObject obj) {
		boolean success = obj.optBoolean("success", false);
		if (success) {
			ArrayList<Article> articles = activity.parseContents(obj);
			if (startId == null) {
				activity.contents.clear();
			}
			if (articles.size() > 0) {
				// The last item's id becomes the cursor for the next load.
				ContentListActivity.setLastId(articles.get(articles.size() - 1).getId());
				activity.contents.addAll(articles);
				// The result is set only when articles arrive; an empty reply leaves the earlier
				// result in place.
				activity.resultExtras.putSerializable("contents", activity.contents);
				activity.resultExtras.putInt("position", activity.currentPosition);
				activity.resultIntent.putExtras(activity.resultExtras);
				activity.setResult(1, activity.resultIntent);
			}
		} else {
			String error = obj.optString("message", "");
			ToastUtil.showToast(activity, error);
		}
		// The pager is refreshed whether or not the request succeeded.
		activity.pagerAdapter.notifyDataSetChanged();
		ContentListActivity.setLoading(false);
	}

}
