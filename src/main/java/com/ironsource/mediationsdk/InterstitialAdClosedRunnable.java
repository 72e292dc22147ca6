package com.ironsource.mediationsdk;

class InterstitialAdClosedRunnable implements Runnable
{
    final ISListenerWrapper manager;
    
    InterstitialAdClosedRunnable(final ISListenerWrapper manager) {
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
