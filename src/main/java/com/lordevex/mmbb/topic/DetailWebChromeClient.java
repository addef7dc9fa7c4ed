/*
 * Feeds WebView load progress to a DetailFragment's progress bar and hides its empty view once
 * loading is nearly done.
 */
package com.lordevex.mmbb.topic;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailWebChromeClient extends WebChromeClient {
	
	final DetailFragment fragment;

	DetailWebChromeClient(DetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// At 96 with the empty view shown, the view is hidden; later values go to the progress
		// bar.
		if (newProgress > 95 && fragment.emptyView.getVisibility() == View.VISIBLE) {
			fragment.emptyView.setVisibility(View.GONE);
		} else {
			fragment.progressBar.setProgress(newProgress);
		}
	}

}
