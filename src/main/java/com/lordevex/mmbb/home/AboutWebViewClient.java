/*
 * WebView client for the about page that cancels the load whenever an SSL error is reported
 * instead of proceeding.
 */
package com.lordevex.mmbb.home;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {
    final AboutFragment fragment;

    AboutWebViewClient(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel();
    }

}
