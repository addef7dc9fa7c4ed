package com.lordevex.mmbb.home;

import android.view.View;
import android.view.View.OnClickListener;

class ExitClickListener implements OnClickListener {
    final HomeActivity activity;

    ExitClickListener(HomeActivity that) {
        this.activity = that;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finishing so the dialog window does not outlive the activity.
        this.activity.exitDialog.dismiss();
        this.activity.finish();
    }
}
