/*
 * Receives a topic batch from TopicApi for ContentListActivity, merges the articles into the
 * shared static list and builds or refreshes the pager, clearing the loading flag on every
 * outcome. A null start id marks a refresh, so the list is emptied before the new articles go in.
 */
package com.lordevex.mmbb.topic;

import android.content.Context;
import android.view.View;

import com.lordevex.mmbb.R;
import com.lordevex.mmbb.base.ToastUtil;
import com.lordevex.mmbb.callback.DataCallback;
import com.lordevex.mmbb.model.Article;
import com.lordevex.mmbb.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONObject;

class ContentLoadCallback implements DataCallback {
	
	final ContentListActivity activity;
	
	private final String startId;

	ContentLoadCallback(ContentListActivity activity,String startId) {
		this.activity = activity;
		this.startId = startId;
	}

	@Override
	public void onFinish(Context context) {
		ContentListActivity.loading = false;
	}

	@Override
	public void onError(String message) {
		String error = activity.getString(R.string.unknow_error);
		// The message is replaced by a generic text, or by a network text when no connection is
		// available.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			error = activity.getString(R.string.network_error);
		}
		ToastUtil.showToast(activity, error);
		ContentListActivity.loading = false;
	}

	@Override
	public void onSuccess(JSONObject obj) {
		boolean success = obj.optBoolean("success", false);
		if (success) {
			ArrayList<Article> articles = activity.parseContents(obj);
			if (startId == null) {
				ContentListActivity.contents.clear();
			}
			if (articles.size() > 0) {
				// The last item's id is the cursor for the next page.
				ContentListActivity.lastId = articles.get(articles.size() - 1).getId();
				ContentListActivity.contents.addAll(articles);
			}
			// A refresh with no articles empties a pager already shown, so it is told too.
			if (articles.size() > 0 || activity.pagerAdapter != null) {
				// The adapter is created on the first non-empty result; later results only refresh
				// it, and pageCount is kept in step for the page listener's near-the-end test.
				if (activity.pagerAdapter == null) {
					activity.pagerAdapter = new ContentPagerAdapter(activity, activity.getSupportFragmentManager());
					activity.viewPager.setAdapter(activity.pagerAdapter);
				} else {
					activity.pagerAdapter.notifyDataSetChanged();						
				}
				activity.pageCount = activity.pagerAdapter.getCount();
			}
			if (activity.emptyView.getVisibility() == View.VISIBLE) {
				activity.emptyView.setVisibility(View.GONE);
			}
		} else {
			// A response without success true shows the server's message, or an empty toast if it
			// has none.
			String error = obj.optString("message", "");
			ToastUtil.showToast(activity, error);
		}
		ContentListActivity.loading = false;
	}

}
