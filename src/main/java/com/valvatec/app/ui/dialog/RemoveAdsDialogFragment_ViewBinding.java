/*
 * Connects the dialog's views to the fragment. The two buy buttons are stored in the fragment's
 * fields, and all three buttons get click listeners built from this binding and the fragment.
 * unbind undoes both steps and may run only once.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;

public class RemoveAdsDialogFragment_ViewBinding implements Unbinder {
  private RemoveAdsDialogFragment target;

  private View buyPermanentButtonView;

  private View buyMonthlyButtonView;

  private View cancelButtonView;

  public RemoveAdsDialogFragment_ViewBinding(final RemoveAdsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in its message.
    // castView fails when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.buy_permanent_button, "field 'mBuyPermanentButton' and method 'onBuyPermanentClick'");
    target.mBuyPermanentButton = Utils.castView(view, R.id.buy_permanent_button, "field 'mBuyPermanentButton'", TextView.class);
    buyPermanentButtonView = view;
    view.setOnClickListener(new RemoveAdsBuyPermanentClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.buy_monthly_button, "field 'mBuyMonthlyButton' and method 'onBuyMonthlyClick'");
    target.mBuyMonthlyButton = Utils.castView(view, R.id.buy_monthly_button, "field 'mBuyMonthlyButton'", TextView.class);
    buyMonthlyButtonView = view;
    view.setOnClickListener(new RemoveAdsBuyMonthlyClickListener(this, target));
    // Cancel has no field on the fragment; its view is kept only so its listener can be detached
    // later.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new RemoveAdsCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    RemoveAdsDialogFragment target = this.target;
    // Clearing target first means a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyPermanentButton = null;
    target.mBuyMonthlyButton = null;

    // Once detached, the listeners no longer keep the binding or the fragment reachable from the
    // views.
    buyPermanentButtonView.setOnClickListener(null);
    buyPermanentButtonView = null;
    buyMonthlyButtonView.setOnClickListener(null);
    buyMonthlyButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
