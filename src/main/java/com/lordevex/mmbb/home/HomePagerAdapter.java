/*
 * Splits the activity's column list into pages of eight, each shown by a ColumnFragment, and puts
 * one placeholder fragment at each end. The page count is fixed in the constructor, which also
 * attaches HomePageChangeListener so that selecting a placeholder bounces back to a real page.
 * getCount recomputes the same figure from the current column list, and POSITION_NONE makes every
 * page rebuild on a refresh.
 */
package com.lordevex.mmbb.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    final HomeActivity activity;
	int pageCount = 0;

	public HomePagerAdapter(HomeActivity homeActivity, FragmentManager fm) {
        super(fm);
        activity = homeActivity;
        // Ceiling of size / 8: 20 columns give 3 pages, 16 give 2, and a null list gives 0; the
        // two placeholders are added next.
        pageCount = activity.columns != null ? activity.columns.size() % 8 == 0 ? activity.columns.size() / 8 : (activity.columns.size() / 8) + 1 : 0;
        pageCount += 2;
        activity.viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getCount() {
        int count;
        if (activity.columns == null) {
            count = 0;
        } else if (activity.columns.size() % 8 == 0) {
            count = activity.columns.size() / 8;
        } else {
            count = (activity.columns.size() / 8) + 1;
        }
        return count + 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return activity.placeholderFragment;
        }
        Fragment fragment;
        if (position == pageCount - 1) {
            return activity.placeholderFragment2;
        }
        if (activity.columns == null || activity.columns.size() <= 0) {
            fragment = new Fragment();
        } else {
            int end;
            // Real pages start at position 1, so position 3 with 20 columns takes indices 16 to
            // 20, clamped to the list size.
            int fromIndex = (position - 1) * 8;
            int toIndex = ((position - 1) * 8) + 8;
            if (toIndex > activity.columns.size()) {
                end = activity.columns.size();
            } else {
                end = toIndex;
            }
            // The slice is copied, so the fragment does not hold a view of the activity's list.
            fragment = ColumnFragment.newInstance(new ArrayList(activity.columns.subList(fromIndex, end)));
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
