package com.quatavik.ui.main;

class ClockTicker implements Runnable {

    final MainActivity activity;

    ClockTicker(MainActivity activity) {
        this.activity = activity;
    }

    // Refreshes, then schedules itself again one second later.
    @Override
    public void run() {
        activity.refreshLocation();
        // Nothing here stops the loop. It repeats until this instance is removed from the handler.
        activity.handler.postDelayed(this, 1000L);
    }
}
