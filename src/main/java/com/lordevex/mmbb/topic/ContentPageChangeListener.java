/*
 * Updates the one-based page indicator and asks for the next batch when the user reaches the
 * second-to-last page.
 */
package com.lordevex.mmbb.topic;

import android.support.v4.view.ViewPager;

class ContentPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ContentListActivity activity;

	ContentPageChangeListener (ContentListActivity contentListActivity) {
		this.activity = contentListActivity;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.pageIndicator.setText(String.valueOf(position + 1));
		
		// With 5 pages the load starts on position 3; two or fewer pages never trigger it, and an
		// ongoing load blocks a second one.
		if (activity.pageCount > 2 && position == activity.pageCount - 2 && !ContentListActivity.loading) {
			activity.loadContents(false, ContentListActivity.lastId);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
