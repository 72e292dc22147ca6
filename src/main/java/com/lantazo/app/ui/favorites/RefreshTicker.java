/*
 * Runnable that refreshes the visible holders, then reposts itself on activity.handler after 1000
 * ms, so it repeats until removed from that handler.
 */
package com.lantazo.app.ui.favorites;

class RefreshTicker implements Runnable {

  final FavoritesActivity activity;

  RefreshTicker(FavoritesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.refreshVisibleHolders();
    activity.handler.postDelayed(this, 1000);
  }
}
