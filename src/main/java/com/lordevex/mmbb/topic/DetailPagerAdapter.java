/*
 * Gives the detail pager one DetailFragment per article in the activity's contents, each built
 * with the topic name and the article at that position.
 */
package com.lordevex.mmbb.topic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {
	final ContentDetailsActivity activity;

	public DetailPagerAdapter(ContentDetailsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int i) {
		
		return DetailFragment.newInstance(activity.topicName, activity.contents.get(i));
	}
	
	@Override
	public int getItemPosition(Object object) {
        // All pages are rebuilt on each notifyDataSetChanged, so appended or
        // replaced articles appear.
        return POSITION_NONE;
    }

	@Override
	public int getCount() {
		// The count follows the list size, so articles appended by a load show up after the next
		// refresh.
		return activity.contents == null ? 0 : activity.contents.size();
	}

	
}
