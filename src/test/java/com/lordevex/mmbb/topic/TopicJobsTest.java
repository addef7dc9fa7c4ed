/*
 * Exercises the topic list and article-details screens against the local ApiServer.
 * ContentListActivity keeps its articles and loading flag in static fields, so the helpers wait
 * for loading to clear before reading them. Articles sit six to a page. Tapping a slot starts
 * ContentDetailsActivity on that article, which can fetch more articles and hand the grown list
 * back through its result.
 */
package com.lordevex.mmbb.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordevex.mmbb.AppTest;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.database.BrowsingHistoryDao;
import com.lordevex.mmbb.home.HomeActivity;
import com.lordevex.mmbb.model.Article;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TopicJobsTest extends AppTest {

    private ContentListActivity list(String topic) throws Exception {
        // The topic goes in the topicName extra; once the static loading flag clears, the first
        // fetch has been answered.
        ContentListActivity list = start(new Intent(app, ContentListActivity.class).putExtra("topicName", topic));
        waitFor(() -> !ContentListActivity.loading);
        return list;
    }

    /** The page of the list that the pager shows now. */
    private static ContentListPageFragment page(ContentListActivity list) {
        return (ContentListPageFragment) list.pagerAdapter.instantiateItem(list.viewPager, list.viewPager.getCurrentItem());
    }

    private static ViewPager pager(ContentDetailsActivity details) {
        return details.findViewById(R.id.viewpager);
    }

    /** Taps the article in the given slot of the page shown now and starts the details screen. */
    private ContentDetailsActivity tap(ContentListActivity list, int slot) throws Exception {
        // Only the first three slot ids are mapped, so tap reaches just the first three articles
        // of a page.
        int[] slots = {R.id.content1_layout, R.id.content2_layout, R.id.content3_layout};
        page(list).getView().findViewById(slots[slot]).performClick();
        return start(nextStarted());
    }

    @Test
    public void tappingAColumnListsItsNewestThirtyArticlesSixAPageAndLoadsMore() throws Exception {
        HomeActivity home = start(new Intent(app, HomeActivity.class));
        GridView grid = home.findViewById(R.id.column_table);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Marking id 134 read before the list opens is what turns the title in slot 2 grey, while
        // an unread title stays black.
        new BrowsingHistoryDao(app).insert("134", System.currentTimeMillis(), 0);
        ContentListActivity list = start(nextStarted());
        assertEquals("Headlines", ((TextView) list.findViewById(R.id.topic_name)).getText());
        waitFor(() -> !ContentListActivity.loading);
        // The first fetch brings 30 articles, newest first from story 35 down, and at six a page
        // they fill 5 pages.
        assertEquals(30, ContentListActivity.contents.size());
        assertEquals(5, list.pagerAdapter.getCount());
        assertEquals(View.GONE, list.emptyView.getVisibility());
        View first = page(list).getView();
        assertEquals("Headlines story 35", ((TextView) first.findViewById(R.id.content1)).getText());
        assertEquals("Headlines story 34", ((TextView) first.findViewById(R.id.content2)).getText());
        assertEquals(Color.GRAY, ((TextView) first.findViewById(R.id.content2)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.content3)).getCurrentTextColor());
        assertEquals("Morning Post", ((TextView) first.findViewById(R.id.content2_from)).getText());
        // The article in slot 5 has no source, so it shows unknow_from.
        assertEquals(list.getString(R.string.unknow_from), ((TextView) first.findViewById(R.id.content5_from)).getText());

        list.viewPager.setCurrentItem(1);
        // The page indicator counts from 1.
        assertEquals("2", list.pageIndicator.getText());
        // Reaching index 3 of 5 pages must load more: the remaining 5 articles bring the list to
        // 35 and the pages to 6.
        list.viewPager.setCurrentItem(3);
        waitFor(() -> ContentListActivity.contents.size() == 35);
        waitFor(() -> !ContentListActivity.loading);
        assertEquals(6, list.pagerAdapter.getCount());
        assertEquals("Headlines story 1", ContentListActivity.contents.get(34).getTitle());

        // An empty content reply must set pageCount to 0, and measuring the pager afterwards must
        // not throw.
        new ContentLoadCallback(list, null).onSuccess(new JSONObject("{success:true,data:{content:[]}}"));
        assertEquals(0, list.pageCount);
        list.viewPager.measure(0, 0);
    }

    @Test
    public void tappingAnArticleShowsItsDetailsRecordsItAndReturnsTheGrownList() throws Exception {
        ContentListActivity list = list("Headlines");
        list.viewPager.setCurrentItem(1);
        // Page index 1, slot 2 is article index 6 + 2 = 8, which is story 27 (35 minus 8).
        ContentDetailsActivity details = tap(list, 2);
        assertEquals(8, pager(details).getCurrentItem());
        Article article = details.contents.get(8);
        assertEquals("Headlines story 27", article.getTitle());
        assertTrue(ContentDetailsActivity.readHistory.contains(article.getId()));
        Fragment shown = (Fragment) details.pagerAdapter.instantiateItem(pager(details), 8);
        WebView web = shown.getView().findViewById(R.id.web_view);
        // Each details page loads its article's detail URL, chosen by id.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/content/detail?id=" + article.getId()));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        assertEquals(50, ((ProgressBar) shown.getView().findViewById(R.id.progress)).getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 96);
        assertEquals(View.GONE, shown.getView().findViewById(android.R.id.empty).getVisibility());

        // Moving to index 28 must fetch 5 more articles; the activity then sets result code 1 with
        // the grown list.
        pager(details).setCurrentItem(28, false);
        waitFor(() -> details.contents.size() == 35);
        Intent result = shadowOf(details).getResultIntent();
        assertEquals(1, shadowOf(details).getResultCode());
        // Feeding the result back grows the list to 35 and moves the pager to the page of index
        // 28, which is 28 / 6 = 4.
        list.onActivityResult(0, 1, parceled(result));
        assertEquals(35, ContentListActivity.contents.size());
        assertEquals(4, list.viewPager.getCurrentItem());
    }

    @Test
    public void tappingAnArticleOnTheLastPartlyFilledPageOpensThatArticle() throws Exception {
        ContentListActivity list = list("Technology");
        // Technology fills two pages, the second only partly; slot 1 there is index 6 + 1 = 7.
        assertEquals(2, list.pagerAdapter.getCount());
        list.viewPager.setCurrentItem(1);
        ContentDetailsActivity details = tap(list, 1);
        assertEquals(7, pager(details).getCurrentItem());
        assertEquals("Technology story 1", details.contents.get(7).getTitle());
    }

    @Test
    public void theListToastsTheServersMessageOrTheErrorAndClosesWithoutATopic() throws Exception {
        // An unknown topic gets success false with a message, and the list must toast that message
        // as is.
        list("Nope");
        assertEquals("No such topic: Nope", ShadowToast.getTextOfLatestToast());

        // With the server down, the toast is unknow_error while a network is active and
        // network_error once none is.
        server.stop();
        list("Headlines");
        assertEquals(app.getString(R.string.unknow_error), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list("Headlines");
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        // An empty topic name makes the list finish at once.
        assertTrue(list("").isFinishing());
    }

    @Test
    public void leavingTheDetailsDeletesWebViewDatabasesAndClearsLoading() throws Exception {
        list("Headlines");
        ArrayList<Article> contents = ContentListActivity.contents;
        // The details screen starts from the list's static articles, passed as the contents extra.
        ActivityController<ContentDetailsActivity> details = Robolectric.buildActivity(ContentDetailsActivity.class,
                new Intent(app, ContentDetailsActivity.class).putExtra("contents", contents)).setup();
        // A webview.db made by the activity must be deleted when it is destroyed, and destroy must
        // also clear the static loading flag.
        details.get().openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null).close();
        ContentListActivity.setLoading(true);
        details.pause().stop().destroy();
        assertFalse(ContentListActivity.isLoading());
        assertFalse(app.getDatabasePath("webview.db").exists());
    }

    @Test
    public void parseContentsKeepsANullIdAndNamesAMissingSourceUnknown() throws Exception {
        ContentListActivity list = list("Headlines");
        ArrayList<Article> parsed = list.parseContents(new JSONObject(
                "{\"data\":{\"content\":[{\"id\":null,\"title\":\"t\",\"from\":null},{\"id\":5,\"from\":\"f\"}]}}"));
        assertNull(parsed.get(0).getId());
        assertEquals("t", parsed.get(0).getTitle());
        assertEquals(list.getString(R.string.unknow_from), parsed.get(0).getFrom());
        assertEquals("5", parsed.get(1).getId());
        assertEquals("f", parsed.get(1).getFrom());
        assertTrue(list.parseContents(new JSONObject("{}")).isEmpty());
    }

    @Test
    public void pagerAdapterSlicesSixArticlesAPageWithAPartlyFilledLastPage() throws Exception {
        ContentListActivity list = list("Technology");
        // Eight articles doubled to 16 give pages of 6, 6 and 4; the last page's pageNo argument
        // is 2, counted from zero.
        ContentListActivity.contents = new ArrayList<>(ContentListActivity.contents.subList(0, 8));
        ContentListActivity.contents.addAll(ContentListActivity.contents);
        assertEquals(3, list.pagerAdapter.getCount());
        ArrayList last = (ArrayList) list.pagerAdapter.getItem(2).getArguments().getSerializable("contents");
        assertEquals(4, last.size());
        assertEquals(2, list.pagerAdapter.getItem(2).getArguments().getInt("pageNo"));
        // A null list must give zero pages rather than throwing.
        ContentListActivity.contents = null;
        assertEquals(0, list.pagerAdapter.getCount());
    }
}
