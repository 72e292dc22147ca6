/*
 * Update listener that, on each animation frame, passes its captured view, start and end values
 * and the running ValueAnimator to MainActivity.onViewAnimationUpdate.
 */
package com.quatavik.ui.main;

final class ValueAnimatorUpdater implements android.animation.ValueAnimator.AnimatorUpdateListener {
  private final int endValue;

  private final int startValue;

  private final android.view.View view;

  private ValueAnimatorUpdater(android.view.View view, int startValue, int endValue) {
    this.view = view;
    this.startValue = startValue;
    this.endValue = endValue;
  }

  /**
   * The only way to build one, since the constructor is private; each call returns a new listener.
   */
  public static android.animation.ValueAnimator.AnimatorUpdateListener create(
      android.view.View view, int startValue, int endValue) {
    return new ValueAnimatorUpdater(view, startValue, endValue);
  }

  @Override public void onAnimationUpdate(android.animation.ValueAnimator animator) {
    MainActivity.onViewAnimationUpdate(view, startValue, endValue, animator);
  }
}
