package com.ironsource.c;

import com.ironsource.c.d.AdError;

class InterstitialAdShowFailedRunnable implements Runnable
{
    final InterstitialAdController manager;
    final AdError error;
    
    InterstitialAdShowFailedRunnable(final InterstitialAdController manager, final AdError error) {
        this.manager = manager;
        this.error = error;
    }
    
    @Override
    public void run() {
        synchronized (this) {
            this.manager.listener.onInterstitialAdShowFailed(this.error);
            // error must be non-null; a null error still reaches the listener, then fails here
            // building the message.
            this.manager.logCallback("onInterstitialAdShowFailed() error=" + this.error.getErrorMessage());
        }
    }
}
