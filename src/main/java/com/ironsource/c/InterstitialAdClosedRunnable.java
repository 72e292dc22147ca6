package com.ironsource.c;

class InterstitialAdClosedRunnable implements Runnable
{
    final InterstitialAdController manager;
    
    InterstitialAdClosedRunnable(final InterstitialAdController manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        // The lock is this runnable instance, so it never excludes the manager's other callbacks.
        synchronized (this) {
            this.manager.listener.onInterstitialAdClosed();
            this.manager.logCallback("onInterstitialAdClosed()");
        }
    }
}
