/*
 * Follows a tapped push notification from the broadcast to the article page. The receiver starts
 * home with the notification's detailUrl, and home then starts ContentDetailsWebActivity on that
 * URL. A later intent to the running home opens another page the same way. A broadcast whose extra
 * is not JSON must start nothing.
 */
package com.lordevex.mmbb.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.lordevex.mmbb.AppTest;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.home.HomeActivity;
import com.lordevex.mmbb.web.ContentDetailsWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class PushJobTest extends AppTest {
    private static final String URL = "http://content.example/mm88bb/content/detail?id=101";

    @Test
    public void openingANotificationShowsItsPageThroughHome() throws Exception {
        // The extra is a JSON object whose detailUrl names the page to open.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"detailUrl\":\"" + URL + "\"}"));
        // Idling delivers the broadcast to its receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent homeIntent = nextStarted();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        // Home is built from the parceled intent, so the URL extra arrives as it would through the
        // system.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, parceled(homeIntent)).setup();

        ContentDetailsWebActivity page = start(nextStarted());
        WebView web = page.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(URL, shadow.getLastLoadedUrl());
        // Progress is mirrored on the progress bar, and at 96 the waiting view is gone.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) page.findViewById(R.id.progress)).getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 96);
        assertEquals(View.GONE, page.findViewById(android.R.id.empty).getVisibility());

        // A new intent to the running home must pass its url extra straight to the next started
        // activity.
        home.newIntent(new Intent(app, HomeActivity.class).putExtra("url", URL + "2"));
        assertEquals(URL + "2", nextStarted().getStringExtra("url"));
    }

    @Test
    public void aMalformedNotificationStartsNothing() {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextStarted() == null);
    }
}
