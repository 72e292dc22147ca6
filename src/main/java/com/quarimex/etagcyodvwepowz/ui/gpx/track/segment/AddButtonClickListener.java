/*
 * Click listener for the segment screen's add button; the ButterKnife debouncing base class
 * suppresses rapid repeat clicks, and each accepted click calls the fragment's onAddClick.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddButtonClickListener extends DebouncingOnClickListener {
  final GPXTrackSegmentFragment_ViewBinding binding;

  final GPXTrackSegmentFragment fragment;

  AddButtonClickListener(GPXTrackSegmentFragment_ViewBinding binding,
      GPXTrackSegmentFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onAddClick();
  }
}
