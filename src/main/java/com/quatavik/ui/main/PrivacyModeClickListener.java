/*
 * Click listener that forwards clicks its debouncing base class lets through to the activity's
 * privacy mode handler. The binding reference it stores is not read here.
 */
package com.quatavik.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyModeClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  PrivacyModeClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onPrivacyModeClick();
  }
}
