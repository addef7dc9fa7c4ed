/*
 * Shows a topic's articles as pages of six in a ViewPager, fetching them thirty at a time from
 * TopicApi. setupViews reads the topic from the intent, colours the title bar, logs an analytics
 * event and starts the first load; ContentLoadCallback fills the static contents list and builds
 * or refreshes the pager, and ContentPageChangeListener asks for more near the end. The static
 * fields contents, lastId and loading are shared with the adapter, the callbacks and
 * ContentDetailsActivity, so one list and one fetch state exist at a time.
 */
package com.lordevex.mmbb.topic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.api.TopicApi;
import com.lordevex.mmbb.model.Article;
import com.lordevex.mmbb.database.BrowsingHistoryDao;
import com.lordevex.mmbb.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentListActivity extends FragmentActivity {
	private TopicApi contentService;
	
	private AQuery titleBar;
	View emptyView;
	static String topicName;

	ContentPagerAdapter pagerAdapter;
	static BrowsingHistoryDao readHistory;
	
	ViewPager viewPager;
	int pageCount;
	/**
	 * Static list read directly by ContentPagerAdapter and filled by ContentLoadCallback;
	 * setupViews replaces it with an empty list.
	 */
	static ArrayList<Article> contents;
	/**
	 * True while a request is out; both page listeners check it to avoid overlapping loads.
	 */
	static boolean loading = false;
	/**
	 * Id of the last article received, used as the start point for the next batch of results.
	 */
	static String lastId;
	private Random random = new Random();
	private String[] colors = {"#0099CC", "#FF6666", "#F8661F"};

	TextView pageIndicator;

	/**
	 * Missing id gives null, a null or missing source gives the unknown-source string, and missing
	 * times become the current time.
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
	
	public static void setLastId(String id) {
		lastId = id;
	}
	
	public static void setLoading(boolean loading) {
		ContentListActivity.loading = loading;
	}

	public static boolean isLoading() {
		return loading;
	}
	
	public static String getLastId() {
		return lastId;
	}

	private void setupViews() {
		titleBar = new AQuery(this);
		contentService = new TopicApi(this);
		readHistory = new BrowsingHistoryDao(this);
		contents = new ArrayList<>();
		topicName = getIntent().getStringExtra("topicName");
		if (TextUtils.isEmpty(topicName)) {
			this.finish();
		} else {
			((TextView)findViewById(R.id.topic_name)).setText(topicName);
			
			// Picks one of the three colours at random and applies it to the title bar and its
			// layout.
			int color = Color.parseColor(colors[random.nextInt(colors.length)]);
			titleBar.id(R.id.topic_name).text(topicName);
			titleBar.id(R.id.title_bar).backgroundColor(color);
			titleBar.id(R.id.title_bar_layout).backgroundColor(color);
			
			Map<String, String> map = new HashMap<String, String>();
			map.put("topicName", topicName);
			MobclickAgent.onEvent(this, "scan_topic_name", map);
		}
		
		getLayoutInflater().inflate(R.layout.empty_waiting_for_sync,
				(ViewGroup) findViewById(android.R.id.empty), true);
		emptyView = findViewById(android.R.id.empty);
		pageIndicator = (TextView) findViewById(R.id.page);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(new ContentPageChangeListener(this));
		// latest true with no start id requests the newest articles; the null start id also tells
		// the callback to clear the list first.
		loadContents(true, null);
		pageIndicator.setText(String.valueOf(1));
	}

	public void loadContents(boolean latest, String lastId) {
		LogUtil.info("ContentListActivity", "startId:" + lastId);
		loading = true;
		contentService.getContentsByTopic(topicName, latest, 30, lastId, new ContentLoadCallback(this, lastId));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 is what ContentDetailsActivity sets after paging or loading; a returned
		// non-empty list replaces the current one and the page count is refreshed.
		if (resultCode == 1 && data != null) {
			Bundle bundle = data.getExtras();
			ArrayList<Article> articles = (ArrayList<Article>) bundle.getSerializable("contents");
			if (articles != null && articles.size() > 0) {
				contents.clear();
				contents.addAll(articles);
				pagerAdapter.notifyDataSetChanged();
				pageCount = pagerAdapter.getCount();
			}
			// Converts the article index to its page of six: article 13 is on page 2.
			int position = bundle.getInt("position", 0) / 6;
			viewPager.setCurrentItem(position, false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_list_layout);

		setupViews();
	}
}
