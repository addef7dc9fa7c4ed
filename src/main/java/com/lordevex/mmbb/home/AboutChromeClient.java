/*
 * Hides the about fragment's loading view once the page reports 90 percent progress or more; the
 * visibility check stops later progress events from hiding it again.
 */
package com.lordevex.mmbb.home;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutChromeClient extends WebChromeClient {
    final AboutFragment fragment;

    AboutChromeClient(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 90
                && this.fragment.loadingView.getVisibility() == View.VISIBLE) {
            this.fragment.loadingView.setVisibility(View.GONE);
        }
    }

}
