/*
 * Main screen: a ViewPager of column pages filled from three sources in turn. initViews first
 * shows the built-in columns, then replaces them with topics cached by HotTopicDao, or, if nothing
 * is cached, asks TopicApi for them. HomeDataCallback parses the reply with parseColumns, shows it
 * with showColumns and saves it to the cache. The refresh button shows the loading dialog and asks
 * again, the back key toggles a bottom exit dialog, and a "url" extra in the starting or a later
 * intent opens ContentDetailsWebActivity.
 */
package com.lordevex.mmbb.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.api.TopicApi;
import com.lordevex.mmbb.base.NativeColumns;
import com.lordevex.mmbb.database.HotTopicDao;
import com.lordevex.mmbb.dialog.LoadingDialog;
import com.lordevex.mmbb.model.Column;
import com.lordevex.mmbb.util.LogUtil;
import com.lordevex.mmbb.util.ScreenUtil;
import com.lordevex.mmbb.web.ContentDetailsWebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends FragmentActivity implements OnClickListener {
    /**
     * AQuery bound to this activity; PageAnimationListener also uses it to reach the page label.
     */
    AQuery viewFinder;
    ViewPager viewPager;
    /**
     * Current column list, replaced as a whole by showColumns.
     */
    ArrayList columns;
    private HomePagerAdapter pagerAdapter;
    private TopicApi columnRequester;
    /**
     * Package-private so HomeDataCallback can save replies to it.
     */
    HotTopicDao cache;
    /**
     * Shown by the refresh button and dismissed by HomeDataCallback.
     */
    LoadingDialog loadingDialog;
    /**
     * Toggled by the back key and dismissed by DismissClickListener and ExitClickListener.
     */
    Dialog exitDialog;

    Fragment placeholderFragment = new Fragment();
    Fragment placeholderFragment2 = new Fragment();

    /**
     * Scales around the view's centre (pivots at half width and height) and keeps the end state,
     * so a shrink to 0 stays hidden until the next animation starts.
     */
    final Animation createScaleAnimation(float fromXScale, float toXScale,
                                         float fromYScale, float toYScale, int duration) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromXScale, toXScale,
                fromYScale, toYScale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    /**
     * Builds Columns from the "data.topics" array of a topics reply: "id" becomes null when
     * missing or JSON null, "imageAbs" becomes the image URL and "name" the name, both defaulting
     * to "". For example {"data":{"topics":[{"id":null,"name":"A","imageAbs":"p.png"}]}} gives one
     * Column with id null, name "A" and image "p.png". A missing or empty topics array gives an
     * empty list.
     */
    ArrayList parseColumns(JSONObject topics) {
        ArrayList columns = new ArrayList();
        JSONObject data = topics.optJSONObject("data");
        JSONArray columnsArray = data.optJSONArray("topics");
        if (columnsArray == null || columnsArray.length() <= 0) {
            return columns;
        }
        for (int i = 0; i < columnsArray.length(); i++) {
            Column column = new Column();
            JSONObject node = columnsArray.optJSONObject(i);
            column.setId(node.isNull("id") ? null : node.optString("id", null));
            column.setImageUrl(node.optString("imageAbs", ""));
            column.setName(node.optString("name", ""));
            columns.add(column);
        }
        return columns;
    }

    /**
     * Position 2 and count 5 give "2/5"; the label shrinks horizontally to zero over 200 ms, then
     * PageAnimationListener swaps the text and grows it back.
     */
    final void showPageNumber(int position, int itemCount) {
        String pageText = position + "/"
                + itemCount;
        Animation anim = createScaleAnimation(1.0f, 0f, 1.0f, 1.0f, 200);
        anim.setAnimationListener(new PageAnimationListener(this, pageText));
        viewFinder.id(R.id.page).animate(anim);
    }

    /**
     * Only a non-empty "url" extra starts ContentDetailsWebActivity; otherwise the intent is
     * ignored.
     */
    private void handleIntentUrl(Intent intent) {
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Intent detailActivity = new Intent(this, ContentDetailsWebActivity.class);
            detailActivity.putExtra("url", url);
            startActivity(detailActivity);
        }
    }

    /**
     * An empty list returns early, keeping the columns already shown; otherwise the first three
     * get the highlight background and a new HomePagerAdapter replaces the old one.
     */
    void showColumns(ArrayList columns) {
        if (columns.size() <= 0)
            return;
        this.columns = columns;
        for (int i = 0; i < this.columns.size(); i++) {
            if (i < 3)
                ((Column) (this.columns.get(i))).setBgColor(R.color.home_menu_highlight_bg);
        }
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Jumps to page 1 without animation, and only when there is more than one page and page 1
        // is not already current.
        if (pagerAdapter.getPageCount() > 1 && viewPager.getCurrentItem() != 1) viewPager.setCurrentItem(1, false);
        LogUtil.info("HomeActivity", "updataColumns:" + columns.size());
    }

    /**
     * The exit dialog, requester and loading dialog are built before any column data, because
     * fetchColumns and the refresh button use them; the native columns give the pager content
     * before the cache or network answers.
     */
    private void initViews() {
        this.viewFinder = new AQuery(this);
        initExitDialog();
        columnRequester = new TopicApi(this);
        loadingDialog = new LoadingDialog(this,
                R.style.Theme_Mmbb_GeneralLoadingDialog, true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        this.columns = new ArrayList();
        this.columns.addAll(NativeColumns.loadNativeColumns(this));
        // Same highlighting of the first three columns as showColumns.
        for (int i = 0; i < this.columns.size(); i++) {
            if (i < 3)
                ((Column) (this.columns.get(i))).setBgColor(R.color.home_menu_highlight_bg);
        }
        viewPager.setPageMargin(ScreenUtil.dpToPx(this, 10.0F));
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        cache = new HotTopicDao(this);
        String cachedTopics = cache.getHotTopic();
        // A cache entry takes the place of a request, so no fetch happens until refresh is
        // pressed; a parse failure goes only to LogUtil.error, whose body is empty, and the native
        // columns stay shown.
        if (!TextUtils.isEmpty(cachedTopics)) {
            try {
                ArrayList columns = parseColumns(new JSONObject(cachedTopics));
                showColumns(columns);
            } catch (Exception e) {
                LogUtil.error("HomeActivity", e.toString());
            }
        } else
            fetchColumns();
        viewFinder.id(R.id.btn_refresh).clicked(this);
        viewFinder.id(R.id.btn_about_us).clicked(this);
    }

    /**
     * The reply arrives in HomeDataCallback, which updates the pager and cache and closes the
     * loading dialog.
     */
    private void fetchColumns() {
        columnRequester.getTopics(new HomeDataCallback(this));
    }

    private void initUmeng() {
        com.umeng.b.b.a(false);
        com.umeng.b.b.a((com.umeng.b.a) null);
        com.umeng.b.b.b(false);
        com.umeng.b.b.a(new UmengCallback(this));
        com.umeng.b.b.a(this);
    }

    private void initJPush() {
        JPushInterface.init(getApplicationContext());
    }

    private void initExitDialog() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.exit_popup_window_layout, null);
        AQuery dialogViewFinder = new AQuery(contentView);
        exitDialog = new Dialog(this, R.style.Theme_Mmbb_CustomDialog);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // A screen width of zero or less falls back to 320 pixels so the dialog still gets a
        // width.
        screenWidth = screenWidth > 0 ? screenWidth : 320;
        exitDialog.setContentView(contentView, new LinearLayout.LayoutParams(
                screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        exitDialog.getWindow().setGravity(Gravity.BOTTOM);
        dialogViewFinder.id(R.id.no)
                .clicked(new DismissClickListener(this));
        dialogViewFinder.id(R.id.yes)
                .clicked(new ExitClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // The dialog is shown before the request; HomeDataCallback dismisses it in
                // onSuccess, onError or onFinish if it is still showing.
                loadingDialog.show();
                fetchColumns();
                break;
            case R.id.btn_about_us:
                startActivity(new Intent(this, AboutLordevexActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_layout);
        initViews();
        handleIntentUrl(getIntent());
        initUmeng();
        initJPush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Trims the AQuery file cache in the background once it passes 5,000,000 bytes, down to
        // 4,000,000.
        AQUtility.cleanCacheAsync(this, 5000000L, 4000000L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // Back never finishes the activity here: it shows the exit dialog, or dismisses it if
        // already showing, and reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            } else if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
            processed = true;
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to this running instance gets the same "url" check as the
        // starting one.
        super.onNewIntent(intent);
        handleIntentUrl(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so Umeng analytics sees each visit begin
        // and end.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
