/*
 * Butter Knife click listener for the add button: the debouncing base class drops rapid repeat
 * clicks, and each accepted click calls the fragment's onAddClick.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddClickListener extends DebouncingOnClickListener {
  final GPXWayPointFragment_ViewBinding binding;
  final GPXWayPointFragment fragment;

  AddClickListener(GPXWayPointFragment_ViewBinding binding, GPXWayPointFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onAddClick();
  }
}
