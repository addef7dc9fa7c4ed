/*
 * Click handler for the exit dialog's "yes" button: it dismisses the dialog before finishing
 * HomeActivity, so the dialog's window is not left attached to a finishing activity.
 */
package com.lordevex.mmbb.home;

import android.view.View;
import android.view.View.OnClickListener;

class ExitClickListener implements OnClickListener {
    final HomeActivity activity;

    ExitClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitDialog.dismiss();
        this.activity.finish();
    }
}
