/*
 * Turns a click on a bound view into a call to the remove-ads fragment's onBuyPermanentClick,
 * after the butterknife base class has filtered out rapid repeat clicks.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemoveAdsBuyPermanentClickListener extends DebouncingOnClickListener {
  final RemoveAdsDialogFragment_ViewBinding binding;
  final RemoveAdsDialogFragment fragment;

  RemoveAdsBuyPermanentClickListener(RemoveAdsDialogFragment_ViewBinding binding,
      RemoveAdsDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onBuyPermanentClick();
  }
}
