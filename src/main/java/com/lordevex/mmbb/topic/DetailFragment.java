/*
 * Shows one article's detail page in a WebView. newInstance stores the topic and article in the
 * arguments; onCreateView sets up the WebView, progress bar and empty view, and onActivityCreated,
 * which the fragment lifecycle runs after onCreateView, reads the arguments and loads the page, so
 * the WebView already exists when the load starts.
 */
package com.lordevex.mmbb.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lordevex.mmbb.R;
import com.lordevex.mmbb.model.Article;
import com.lordevex.mmbb.util.LogUtil;

public class DetailFragment extends Fragment {
	
	private Article content;

	private WebView webView;
	private String topicName;

	View emptyView;
	ProgressBar progressBar;
	
	public static DetailFragment newInstance(String topicName, Article content) {
		DetailFragment fragment = new DetailFragment();
		Bundle args = new Bundle();
		args.putString("topicName", topicName);
		args.putSerializable("content", content);
		fragment.setArguments(args);
		return fragment;
	}

	private void loadDetailUrl(Article content) {
		// The address is built from the article id alone.
		String url = "http://content.example/mm88bb/content/detail?id=" + content.getId();
		webView.loadUrl(url);
		LogUtil.debug("ContentDetailsActivity", "Detail Url:" + url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.content_details_item, container, false);
		webView = (WebView) contentView.findViewById(R.id.web_view);
		emptyView = contentView.findViewById(android.R.id.empty);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
		
		WebSettings settings = webView.getSettings();
		// JavaScript is on for the page, and cached copies are used before the network, even if
		// stale.
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// The chrome client hides the empty view and drives the progress bar from load progress.
		webView.setWebChromeClient(new DetailWebChromeClient(this));
		webView.setHorizontalScrollBarEnabled(false);
		return contentView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			content = (Article) getArguments().getSerializable("content");
			topicName = getArguments().getString("topicName");
			// Without an article in the arguments the WebView stays blank.
			if (content != null) {
				loadDetailUrl(content);
			}
		}
	}

	
}
