/*
 * Second half of the page-number animation begun by HomeActivity.showPageNumber: once the label
 * has shrunk to zero width, it writes the new text and grows the label back over 200 ms, so the
 * text changes while the label is invisible.
 */
package com.lordevex.mmbb.home;

import android.view.animation.Animation;

import com.lordevex.mmbb.R;

class PageAnimationListener implements Animation.AnimationListener {
    final HomeActivity activity;
    /**
     * Holds the page text such as "2/5".
     */
    private final String pageText;

    PageAnimationListener(HomeActivity activity, String pageText) {
        this.activity = activity;
        this.pageText = pageText;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.viewFinder.id(R.id.page)
                .text(pageText);
        this.activity.viewFinder.id(R.id.page).animate(this.activity
                .createScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 200));
    }
}
