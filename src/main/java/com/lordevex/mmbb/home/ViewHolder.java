/*
 * Holds the three child views of a HomeMenuAdapter tile in the view's tag so recycled tiles skip
 * findViewById; it also keeps the adapter it belongs to.
 */
package com.lordevex.mmbb.home;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    public TextView nameView;
    public ImageView pictureView;
    public RelativeLayout bgLayout;

    final HomeMenuAdapter adapter;

    ViewHolder(HomeMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
