/*
 * Drives the splash and home screens against the local ApiServer. The tests cover trimming old
 * history and building column pages from the native columns, a cached reply or a fetched one. They
 * also cover paging past placeholders, refresh with its loading dialog, the about page, the exit
 * dialog, the update listener and file-cache cleanup. Column names are read off the grid of the
 * page the pager shows, and HotTopicDao reveals whether a reply was cached.
 */
package com.lordevex.mmbb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.lordevex.mmbb.AppTest;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.database.BrowsingHistoryDao;
import com.lordevex.mmbb.database.HotTopicDao;
import com.lordevex.mmbb.model.Column;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

public class HomeJobsTest extends AppTest {
    /**
     * A cached reply of two topics, one with an empty picture path and one with a null id and no
     * picture key, so that parsing of sparse entries is exercised.
     */
    private static final String CACHED = "{\"success\":true,\"data\":{\"topics\":["
            + "{\"id\":\"7\",\"name\":\"Cached one\",\"imageAbs\":\"\"},{\"id\":null,\"name\":\"Cached two\"}]}}";

    private HomeActivity home() throws Exception {
        return start(new Intent(app, HomeActivity.class));
    }

    /** The column names that the grid of home's current page shows. */
    private static List<String> shown(HomeActivity home) {
        // Asks the adapter for the fragment at the pager's current position and reads each grid
        // cell's column_name text in order.
        ColumnFragment page = (ColumnFragment) home.viewPager.getAdapter()
                .instantiateItem(home.viewPager, home.viewPager.getCurrentItem());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.gridView.getChildCount(); i++) {
            names.add(((TextView) page.gridView.getChildAt(i).findViewById(R.id.column_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void splashTrimsOldHistoryAndOpensHome() throws Exception {
        // A visit stamped four days ago, which must be gone once the splash has run.
        new BrowsingHistoryDao(app).insert("old", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L, 0);
        // Starting through the package's launch intent checks that WelcomeActivity is the launcher
        // entry; otherwise the assignment throws ClassCastException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = start(launch);
        // Back on the splash must be consumed, open home at once and finish the splash.
        assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertFalse(new BrowsingHistoryDao(app).contains("old"));
    }

    @Test
    public void homeShowsNativeColumnsEightToAPageWhenTheServerFails() throws Exception {
        // With the server down no topics arrive, so home must fall back to the native_column
        // array.
        server.stop();
        HomeActivity home = home();
        String[] natives = app.getResources().getStringArray(R.array.native_column);
        assertEquals(List.of(natives).subList(0, 8), shown(home));
        // Real pages hold eight columns each, rounded up by (n + 7) / 8, with two placeholders
        // added; for example 17 columns give 2 + 3 = 5.
        assertEquals(2 + (natives.length + 7) / 8, home.viewPager.getAdapter().getCount());
        // Position 0 is a placeholder, so home opens on position 1, the first real page.
        assertEquals(1, home.viewPager.getCurrentItem());
        List<Integer> colours = new ArrayList<>();
        for (Object column : home.columns) {
            colours.add(((Column) column).getBgColor());
        }
        // The first three columns get the highlight background and the fourth gets none.
        assertEquals(List.of(R.color.home_menu_highlight_bg, R.color.home_menu_highlight_bg,
                R.color.home_menu_highlight_bg, 0), colours.subList(0, 4));
        // A failed fetch caches nothing.
        assertNull(new HotTopicDao(app).getHotTopic());
    }

    @Test
    public void homeShowsFreshCachedTopicsAndFetchesWhenTheCacheIsStale() throws Exception {
        // Saved six days ago with a seven-day overtime, so the entry is still fresh and home shows
        // the cached topics.
        new HotTopicDao(app).saveHotTopic(CACHED, System.currentTimeMillis() - 6 * 24 * 3600 * 1000L, 7 * 24 * 3600 * 1000L);
        assertEquals(List.of("Cached one", "Cached two"), shown(home()));

        // Eight days old and past its seven days, so home must fetch; once the reply is cached,
        // the first page shows the server's first eight topics, and the cache holds the newer list
        // with Opinion.
        new HotTopicDao(app).saveHotTopic(CACHED, System.currentTimeMillis() - 8 * 24 * 3600 * 1000L, 7 * 24 * 3600 * 1000L);
        HomeActivity home = home();
        waitFor(() -> new HotTopicDao(app).getHotTopic() != null);
        assertEquals(List.of("Headlines", "Technology", "Finance", "Sports", "Entertainment", "Health", "Travel",
                "Food"), shown(home));
        assertTrue(new HotTopicDao(app).getHotTopic().contains("Opinion"));
    }

    @Test
    public void homeFetchesTopicsWithPicturesAndCachesTheReply() throws Exception {
        HomeActivity home = home();
        waitFor(() -> new HotTopicDao(app).getHotTopic() != null);
        // The server's 12 topics make (12 + 7) / 8 = 2 real pages plus 2 placeholders, 4 in all.
        assertEquals(4, home.viewPager.getAdapter().getCount());
        Column first = (Column) home.columns.get(0);
        // The column keeps the absolute imageAbs URL exactly as the reply gives it.
        assertEquals(server.url() + "/images/topic1.png", first.getImageUrl());
        JSONObject cached = new JSONObject(new HotTopicDao(app).getHotTopic());
        assertEquals(12, cached.getJSONObject("data").getJSONArray("topics").length());
    }

    @Test
    public void swipingShowsThePageNumberAndPlaceholdersBounceBack() throws Exception {
        HomeActivity home = home();
        waitFor(() -> new HotTopicDao(app).getHotTopic() != null);
        // Position 2 is the last real page, and the label shows the current real page over the
        // number of real pages.
        home.viewPager.setCurrentItem(2, false);
        TextView label = home.findViewById(R.id.page);
        waitFor(() -> label.getText().toString().equals("2/2"));
        // Position 3 is the trailing placeholder, so selecting it must bounce back to 2, and
        // position 0 must bounce back to 1.
        home.viewPager.setCurrentItem(3, false);
        assertEquals(2, home.viewPager.getCurrentItem());
        home.viewPager.setCurrentItem(0, false);
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    @Test
    public void refreshShowsTheLoadingDialogAndReplacesPagesAndCache() throws Exception {
        // Zero overtime still counts as fresh under the three-day floor, so home opens on the
        // cache; the refresh must then replace both pages and cache with the server's topics.
        new HotTopicDao(app).saveHotTopic(CACHED, System.currentTimeMillis(), 0);
        HomeActivity home = home();
        home.findViewById(R.id.btn_refresh).performClick();
        assertTrue(home.loadingDialog.isShowing());
        waitFor(() -> !home.loadingDialog.isShowing());
        assertEquals("Headlines", shown(home).get(0));
        assertTrue(new HotTopicDao(app).getHotTopic().contains("Opinion"));

        // With the server down, a refresh must still close the dialog and leave the previous pages
        // in place.
        server.stop();
        home.findViewById(R.id.btn_refresh).performClick();
        assertTrue(home.loadingDialog.isShowing());
        waitFor(() -> !home.loadingDialog.isShowing());
        assertEquals("Headlines", shown(home).get(0));

        // onFinish from a new HomeDataCallback must dismiss a loading dialog that is showing,
        // whatever request it belongs to.
        home.loadingDialog.show();
        new HomeDataCallback(home).onFinish(home);
        assertFalse(home.loadingDialog.isShowing());
    }

    @Test
    public void aboutLoadsTheAboutPageWithTheVersion() throws Exception {
        home().findViewById(R.id.btn_about_us).performClick();
        AboutLordevexActivity about = start(nextStarted());
        WebView web = about.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        // The about page URL must carry the app version as the v parameter.
        assertEquals("https://host.example/app/about/about_android.jsp?v=1.0", shadow.getLastLoadedUrl());
        View waiting = about.findViewById(android.R.id.empty);
        // The waiting view stays at progress 89 and hides from 90.
        shadow.getWebChromeClient().onProgressChanged(web, 89);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 90);
        assertEquals(View.GONE, waiting.getVisibility());
        boolean[] cancelled = {false};
        // On an SSL error the client must cancel the handler rather than proceed; the null error
        // argument is enough for this check.
        shadow.getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void backTogglesTheExitDialogWhoseButtonsStayOrLeave() throws Exception {
        HomeActivity home = home();
        // A null KeyEvent is accepted; back shows the exit dialog anchored at the bottom, and back
        // again hides it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(home.exitDialog.isShowing());
        assertEquals(Gravity.BOTTOM, home.exitDialog.getWindow().getAttributes().gravity);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(home.exitDialog.isShowing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The no button only closes the dialog, while the yes button below closes it and finishes
        // home.
        home.exitDialog.findViewById(R.id.no).performClick();
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        home.exitDialog.findViewById(R.id.yes).performClick();
        assertFalse(home.exitDialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateCheckReachesUmengCallbackWhichShowsTheDialogOnStatusZero() throws Exception {
        HomeActivity home = home();
        // Idling lets home's startup work run; no dialog may appear before the listener is called.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // Reads by reflection the static updateListener field, which must hold the app's
        // UmengCallback; status 1 shows nothing and status 0 shows a dialog.
        com.umeng.b.e listener = ReflectionHelpers.getStaticField(com.umeng.b.b.class, "updateListener");
        assertTrue(listener instanceof UmengCallback);
        listener.a(1, new com.umeng.b.f());
        assertNull(ShadowDialog.getLatestDialog());
        listener.a(0, new com.umeng.b.f());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingHomeCleansTheFileCache() throws Exception {
        // Built without the parceling helper, since home needs no extras here.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        File dir = AQUtility.getCacheDir(app);
        // Six files of 1,000,000 bytes each go into AQuery's cache dir; after home is destroyed,
        // at least two of them must be deleted.
        for (int i = 0; i < 6; i++) {
            try (RandomAccessFile file = new RandomAccessFile(new File(dir, "big-" + i), "rw")) {
                file.setLength(1000000);
            }
        }
        controller.pause().stop().destroy();
        // Pictures that home fetches may land in the same cache; only this test's files count.
        waitFor(() -> dir.list((parent, name) -> name.startsWith("big-")).length < 5);
    }

    @Test
    public void parseColumnsKeepsANullIdAndReadsNameAndPicture() throws Exception {
        HomeActivity home = home();
        // A null id is kept, and a missing picture key becomes an empty URL; a reply whose data
        // has no topics gives an empty list rather than an error.
        ArrayList columns = home.parseColumns(new JSONObject(CACHED));
        assertEquals(2, columns.size());
        Column second = (Column) columns.get(1);
        assertEquals("Cached two", second.getName());
        assertEquals("", second.getImageUrl());
        assertTrue(home.parseColumns(new JSONObject("{\"data\":{}}")).isEmpty());
    }

    @Test
    public void pagerAdapterCountsEightColumnsAPageBetweenPlaceholders() throws Exception {
        HomeActivity home = home();
        // Replaces home's columns with 17 made-up ones: at eight a page they give 3 real pages of
        // 8, 8 and 1, plus two placeholders.
        home.columns = new ArrayList();
        for (int i = 0; i < 17; i++) {
            home.columns.add(new Column("" + i, "c" + i, null));
        }
        HomePagerAdapter adapter = new HomePagerAdapter(home, home.getSupportFragmentManager());
        assertEquals(5, adapter.getPageCount());
        assertEquals(5, adapter.getCount());
        // The two ends are home's own placeholder fragments, compared by identity.
        assertTrue(adapter.getItem(0) == home.placeholderFragment);
        assertTrue(adapter.getItem(4) == home.placeholderFragment2);
        // The last real page gets only the seventeenth column, c16, under the subColumns argument.
        ArrayList last = (ArrayList) adapter.getItem(3).getArguments().get("subColumns");
        assertEquals(1, last.size());
        assertEquals("c16", ((Column) last.get(0)).getName());
    }
}
