/*
 * Shows an about page in a WebView whose URL carries the app's version name. A waiting layout sits
 * inside the empty container, stored as loadingView, which AboutChromeClient hides as the page
 * nears completion. The web view is found in onCreateView but configured and loaded in
 * onActivityCreated, which runs after it.
 */
package com.lordevex.mmbb.home;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lordevex.mmbb.R;
import com.lordevex.mmbb.util.LogUtil;

public class AboutFragment extends Fragment {
    private WebView webView;
    View loadingView;

    public String getVersionName() {
        PackageManager manager = getActivity().getPackageManager();
        String version = "";
        // If the package lookup fails the empty string is returned, so the URL ends in "v=" with
        // no version.
        try {
            final PackageInfo packageInfo = manager.getPackageInfo(getActivity().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("AboutLordevexActivity", e.toString());
        }
        return version;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                 ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_lordevex_layout, container, false);
        inflater.inflate(R.layout.empty_waiting_for_sync,
                (ViewGroup) v.findViewById(android.R.id.empty), true);
        webView = (WebView) v.findViewById(R.id.web_view);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before loadUrl, because AboutChromeClient reads this field in its progress
        // callbacks.
        loadingView = getView().findViewById(android.R.id.empty);
        final String url = "https://host.example/app/about/about_android.jsp?v=" + getVersionName();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Both clients are installed before loadUrl so the first load's callbacks reach them.
        webView.setWebViewClient(new AboutWebViewClient(this));
        webView.setWebChromeClient(new AboutChromeClient(this));
        webView.loadUrl(url);
    }
}
