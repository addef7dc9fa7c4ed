/*
 * Shows the web page whose address arrives in the "url" extra, in a WebView with JavaScript
 * enabled and cached copies preferred over the network. loadPage looks up the views, so it runs
 * after setContentView, and it sets emptyView and progressBar, which ProgressChromeClient reads
 * while the page loads.
 */
package com.lordevex.mmbb.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lordevex.mmbb.R;

public class ContentDetailsWebActivity extends Activity {
    private WebView webView;
    View emptyView;
    ProgressBar progressBar;

    private void loadPage(final String url) {
        // Locate the webview.
        webView = (WebView) findViewById(R.id.web_view);
        emptyView = findViewById(android.R.id.empty);
        progressBar = (ProgressBar) findViewById(R.id.progress);
 
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Uses a cached copy whenever one exists, even if it is stale, and goes to the network
        // only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(url);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.content_details_item);
        final String url = getIntent().getStringExtra("url");
        // A missing or empty address skips loadPage, leaving the views unset and no chrome client
        // attached.
        if (!TextUtils.isEmpty(url)) {
            loadPage(url);
        }
		
	}
	
}
