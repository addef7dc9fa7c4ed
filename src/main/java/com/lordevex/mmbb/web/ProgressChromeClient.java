/*
 * Forwards WebView load progress to the activity's progress bar and hides its empty placeholder
 * once loading is nearly done.
 */
package com.lordevex.mmbb.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

	final ContentDetailsWebActivity activity;
	
	ProgressChromeClient(ContentDetailsWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		
		// For example, progress 96 with the placeholder still visible hides it and skips the bar
		// update for that call.
		if (newProgress > 95 && activity.emptyView.getVisibility() == View.VISIBLE) {
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(newProgress);
		}
	}

}
