package com.valvatec.app.ui.dialog;

import android.widget.RatingBar;

final class RateUsRatingListener implements RatingBar.OnRatingBarChangeListener {
  private final RateUsDialogFragment fragment;

  private RateUsRatingListener(RateUsDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static RatingBar.OnRatingBarChangeListener create(RateUsDialogFragment fragment) {
    return new RateUsRatingListener(fragment);
  }

  /**
   * Passes the bar, the new rating and the from-user flag unchanged to the fragment's
   * onRatingChanged.
   */
  @Override public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    fragment.onRatingChanged(ratingBar, rating, fromUser);
  }
}
