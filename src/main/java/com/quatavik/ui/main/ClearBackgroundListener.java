/*
 * Listener that, when its animation ends, sets the given view's background to the system
 * transparent color. The activity reference it stores is not read here.
 */
package com.quatavik.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ClearBackgroundListener extends AnimatorListenerAdapter {

    final MainActivity activity;
    final View view;

    ClearBackgroundListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setBackgroundResource(android.R.color.transparent);
    }
}
