/*
 * Moves from the welcome screen to the home screen by calling openHome once the welcome animation
 * ends; start and repeat events are ignored.
 */
package com.lordevex.mmbb.home;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.openHome();
    }
}
