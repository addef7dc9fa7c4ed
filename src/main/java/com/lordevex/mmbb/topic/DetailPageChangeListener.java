/*
 * On each page change in the detail screen, records the article in the browsing history, keeps the
 * result position current and loads more articles near the end.
 */
package com.lordevex.mmbb.topic;

import android.support.v4.view.ViewPager;

import com.lordevex.mmbb.model.Article;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ContentDetailsActivity activity;

	DetailPageChangeListener (ContentDetailsActivity contentDetailsActivity) {
		this.activity = contentDetailsActivity;
	}
	
	@Override
	public void onPageSelected(int position) {
		
		Article article = activity.contents.get(position);
		if (article != null) {
			activity.readHistory.insert(article.getId(), System.currentTimeMillis(), 604800000L);
		}
		
		// The result is rewritten only when the position actually changes.
		if (position != activity.currentPosition) {
			activity.currentPosition = position;
			activity.resultExtras.putInt("position", position);
			activity.resultIntent.putExtras(activity.resultExtras);
			activity.setResult(1, activity.resultIntent);
		}
		// With 30 articles the next load starts at position 28; lists of two or fewer and an
		// ongoing load skip it.
		if (activity.contents.size() <= 2
				|| position != activity.contents.size() - 2|| ContentListActivity.isLoading()) {
			return;
		}
		activity.loadContents(false, ContentListActivity.getLastId());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
