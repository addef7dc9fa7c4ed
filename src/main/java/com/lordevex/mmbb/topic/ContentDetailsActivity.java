/*
 * Shows a topic's articles one per page in a ViewPager, starting at the article index handed over
 * by the list screen. Scrolling near the end loads more articles through TopicApi and
 * DetailLoadCallback, which appends them to contents and stores them, with the current position,
 * in the result the list screen reads back. The loading flag and the paging cursor live in
 * ContentListActivity's static fields, so both screens share one fetch state.
 */
package com.lordevex.mmbb.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.lordevex.mmbb.R;
import com.lordevex.mmbb.api.TopicApi;
import com.lordevex.mmbb.model.Article;
import com.lordevex.mmbb.database.BrowsingHistoryDao;
import com.lordevex.mmbb.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentDetailsActivity extends FragmentActivity {
	private TopicApi contentService;
	
	ArrayList<Article> contents;
	public static BrowsingHistoryDao readHistory;
	private ViewPager viewPager;
	String topicName;
	DetailPagerAdapter pagerAdapter;
	Bundle resultExtras;
	/**
	 * Static, so the value outlives a single instance; DetailPageChangeListener updates it as the
	 * user pages.
	 */
	static int currentPosition = 0;
	Intent resultIntent;

	/**
	 * Turns the response's data.content array into articles; a missing id becomes null, a null or
	 * missing source becomes the unknown-source string, and missing times default to now.
	 */
	ArrayList<Article> parseContents(JSONObject obj) {
		Article content;
		ArrayList<Article> list = new ArrayList<>();
		JSONObject data = obj.optJSONObject("data");
		if (data != null) {
			JSONArray jsonArray = data.optJSONArray("content");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.optJSONObject(i);
					content = new Article();
					content.setId(json.isNull("id") ? null : json.optString("id", null));
					content.setTitle(json.optString("title", ""));// 标题
					content.setContent(json.optString("content", ""));
					content.setFrom(json.isNull("from") ? getString(R.string.unknow_from) : json.optString("from", getString(R.string.unknow_from)));//来源
					content.setImageUrl(json.optString("imageAbs", ""));
					content.setCreateTime(json.optLong("createTime", System.currentTimeMillis()));
					content.setModifyTime(json.optLong("modifyTime", System.currentTimeMillis()));
					content.setPublishTime(json.optLong("publishTime", System.currentTimeMillis()));
					
					list.add(content);
				}
			}
		}
		return list;
	}

	public void loadContents(boolean latest, String lastId) {
		// Sets the shared flag before the request so the page listeners do not start a second
		// fetch while this one runs.
		ContentListActivity.setLoading(true);
		contentService.getContentsByTopic(topicName, latest, 30, lastId,
				new DetailLoadCallback(this, lastId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_details_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		resultIntent = new Intent();
		resultExtras = new Bundle();
		contentService = new TopicApi(this);
		readHistory = new BrowsingHistoryDao(this);
		Bundle extras = getIntent().getExtras();

		contents = (ArrayList<Article>) extras.getSerializable("contents");
		topicName = extras.getString("topicName");
		currentPosition = extras.getInt("currentPosition");

		// Without articles the screen closes before any adapter is built.
		if (contents == null || contents.size() == 0) {
			finish();
			return;
		}
		pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The page listener is attached only for a position inside the list, since it reads
		// contents at the selected index.
		if (currentPosition > -1 && currentPosition < contents.size()) {
			viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
			viewPager.setCurrentItem(currentPosition);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ContentListActivity.setLoading(false);
		try {
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			LogUtil.error("ContentListActivity", e.toString());
		}
	}
}
