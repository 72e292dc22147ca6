package com.valvatec.app.ui.dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvatec.app.R;

/**
 * Binds the rating bar and two buttons, and routes rate, no-thanks and not-now clicks to the
 * fragment.
 */
public class RateUsDialogFragment_ViewBinding implements Unbinder {
  private RateUsDialogFragment target;

  private View view2131820754;

  private View view2131820862;

  private View view2131820863;

  public RateUsDialogFragment_ViewBinding(final RateUsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'mRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.rate_button, "field 'mRateButton' and method 'onRateClick'");
    target.mRateButton = Utils.castView(view, R.id.rate_button, "field 'mRateButton'", TextView.class);
    view2131820754 = view;
    view.setOnClickListener(new RateUsRateClickListener(this, target));
    // Bound even when the fragment hides it, so the layout must always contain no_thanks_button or
    // binding throws.
    view = Utils.findRequiredView(source, R.id.no_thanks_button, "field 'mNoThanks' and method 'onNoThanksClick'");
    target.mNoThanks = Utils.castView(view, R.id.no_thanks_button, "field 'mNoThanks'", TextView.class);
    view2131820862 = view;
    view.setOnClickListener(new RateUsNoThanksClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.not_now_button, "method 'onNotNowClick'");
    view2131820863 = view;
    view.setOnClickListener(new RateUsNotNowClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled.
    RateUsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
    target.mRateButton = null;
    target.mNoThanks = null;

    // All three listeners are cleared. A second unbind throws because target is already null.
    view2131820754.setOnClickListener(null);
    view2131820754 = null;
    view2131820862.setOnClickListener(null);
    view2131820862 = null;
    view2131820863.setOnClickListener(null);
    view2131820863 = null;
  }
}
