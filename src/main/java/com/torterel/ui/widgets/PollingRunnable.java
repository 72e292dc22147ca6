package com.torterel.ui.widgets;

/**
 * Ticks once a second until it is removed from the handler.
 */
class PollingRunnable implements Runnable {
    final OverlayManager owner;

    PollingRunnable(OverlayManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshItems();
        // The next run is scheduled only after refreshItems returns, so an exception there ends
        // the loop.
        owner.handler.postDelayed(this, 1000);
    }
}
