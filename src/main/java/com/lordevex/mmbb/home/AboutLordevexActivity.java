/*
 * Single-pane screen whose fragment is AboutFragment.
 */
package com.lordevex.mmbb.home;

import android.support.v4.app.Fragment;

import com.lordevex.mmbb.base.SinglePaneActivity;

public class AboutLordevexActivity extends SinglePaneActivity {
    @Override
    protected Fragment createFragment() {
        return new AboutFragment();
    }
}
