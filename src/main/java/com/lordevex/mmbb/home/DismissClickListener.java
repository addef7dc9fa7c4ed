/*
 * Click handler for the exit dialog's "no" button: it only dismisses HomeActivity's exitDialog and
 * leaves the activity open.
 */
package com.lordevex.mmbb.home;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {
    final HomeActivity activity;

    DismissClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitDialog.dismiss();
    }

}
