/*
 * Pages ContentListActivity's static article list six at a time, giving each page a
 * ContentListPageFragment with its slice and page index.
 */
package com.lordevex.mmbb.topic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {
	final ContentListActivity activity;

	public ContentPagerAdapter(ContentListActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public int getItemPosition(Object object) {
        // Pages are rebuilt whenever the list changes.
        return POSITION_NONE;
    }

	@Override
	public Fragment getItem(int i) {
		int pageSize = 6;
		int fromIndex = i * pageSize;
		int toIndex = i * pageSize + pageSize;
		// The last page is clamped: with 14 articles page 2 gets indices 12 to 14.
		if (toIndex > ContentListActivity.contents.size()) {
			toIndex = ContentListActivity.contents.size();
		}
		return ContentListPageFragment.newInstance(new ArrayList<>(ContentListActivity.contents.subList(fromIndex, toIndex)), i);
	}

	/**
	 * With 14 articles (14 + 5) / 6 gives 3 pages; an empty list gives 0.
	 */
	@Override
	public int getCount() {
		// a last, partly filled page is counted too
		return ContentListActivity.contents == null ? 0 : (ContentListActivity.contents.size() + 5) / 6;
	}

	
}
