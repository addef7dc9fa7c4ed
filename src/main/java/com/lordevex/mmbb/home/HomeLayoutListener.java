/*
 * Refreshes a column fragment's grid adapter once, after the first layout pass in which the
 * adapter exists.
 */
package com.lordevex.mmbb.home;

import android.view.ViewTreeObserver;

class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ColumnFragment fragment;

    HomeLayoutListener(ColumnFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("deprecation")
	public void onGlobalLayout() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
            // Unregistering only after a refresh keeps the listener retrying on later layouts
            // while the adapter is still null.
            this.fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
