/*
 * Listener that, when its animation ends, hides the activity's heart image with GONE, so the image
 * also stops taking layout space.
 */
package com.quatavik.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HeartHideListener extends AnimatorListenerAdapter {

    final MainActivity activity;

    HeartHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.mHeartImage.setVisibility(View.GONE);
    }
}
