package com.ironsource.mediationsdk;

class InterstitialAdShowSucceededRunnable implements Runnable
{
    final ISListenerWrapper manager;
    
    InterstitialAdShowSucceededRunnable(final ISListenerWrapper manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        synchronized (this) {
            this.manager.listener.onInterstitialAdShowSucceeded();
            // Runs only after the listener returns; an exception thrown by the callback skips this
            // log.
            this.manager.logCallback("onInterstitialAdShowSucceeded()");
        }
    }
}
