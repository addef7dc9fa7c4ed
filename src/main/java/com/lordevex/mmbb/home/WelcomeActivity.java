/*
 * The startup work runs in onStart, so it repeats if the splash becomes visible again before it
 * leaves. Every key press is swallowed while it shows, and openHome starts HomeActivity and
 * finishes the splash so back does not return to it.
 */
package com.lordevex.mmbb.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.androidquery.util.AQUtility;
import com.lordevex.mmbb.R;
import com.lordevex.mmbb.database.BrowsingHistoryDao;
import com.lordevex.mmbb.database.HotTopicDao;

import java.io.File;

/**
 * Splash screen. It trims stored data and sets the cache directory, then runs a 2-second
 * animation whose listener is WelcomeAnimationListener.
 */
public class WelcomeActivity extends Activity {
    private void runStartupTasks() {
        try {
            // initCacheStore runs first; if it throws, initCacheDir is skipped.
            initCacheStore();
            initCacheDir();
        } catch(Exception e) {
        } finally {
            // An alpha change from 1.0 to 1.0 leaves the image as it is and works only as a 2000
            // ms timer; it sits in finally so the timer starts even when cache setup throws.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);
            anim.setDuration(2000);
            anim.setAnimationListener(new WelcomeAnimationListener(this));
            ((ImageView) findViewById(R.id.welcome_page_image)).setAnimation(anim);
        }
    }

    private void initCacheStore() {
        new HotTopicDao(this);
        BrowsingHistoryDao bDao = new BrowsingHistoryDao(this);
        // Passes 3 days, 3 * 24 * 3600 * 1000 = 259,200,000 ms, to deleteExpired.
        bDao.deleteExpired(3 * 24 * 3600 * 1000L);
    }

    private void initCacheDir() {
        File dir = getCacheDir();
        // mkdirs runs only when the directory is missing, so AQuery is given one that exists.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        AQUtility.setCacheDir(dir);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_page);
    }

    @Override
    protected void onStart() {
        super.onStart();
        runStartupTasks();
    }

    final void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
