/*
 * Keeps the home pager off its two placeholder pages at both ends and reports the current page
 * number to the activity.
 */
package com.lordevex.mmbb.home;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomePagerAdapter adapter;

    HomePageChangeListener(HomePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        this.adapter.activity.showPageNumber(position, this.adapter.pageCount - 2);
        // With 20 columns pageCount is 5: landing on placeholder 0 snaps to page 1, and landing on
        // placeholder 4 snaps back to page 3, the last real one.
        if (position <= 0) {
            this.adapter.activity.viewPager.setCurrentItem(1);
        } else if (position >= this.adapter.pageCount - 2) {
            this.adapter.activity.viewPager.setCurrentItem(this.adapter.pageCount - 2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
