package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

class InterstitialAdShowFailedRunnable implements Runnable
{
    final ISListenerWrapper manager;
    final IronSourceError error;
    
    InterstitialAdShowFailedRunnable(final ISListenerWrapper manager, final IronSourceError error) {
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
