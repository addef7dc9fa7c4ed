package com.lordevex.mmbb.home;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation arg0) {
    }

    public void onAnimationRepeat(Animation arg0) {
    }

    /**
     * The home screen opens only when the welcome animation ends.
     */
    public void onAnimationEnd(Animation arg0) {
        this.activity.openHome();
    }
}
