/*
 * Forwards navigation drawer item selections to the activity and returns its boolean result as
 * given. The private constructor makes the static create method the only way to build one.
 */
package com.quatavik.ui.main;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

final class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
  private final MainActivity activity;

  private NavigationListener(MainActivity activity) {
    this.activity = activity;
  }

  public static NavigationView.OnNavigationItemSelectedListener create(MainActivity activity) {
    return new NavigationListener(activity);
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    return activity.onNavigationItemSelected(item);
  }
}
