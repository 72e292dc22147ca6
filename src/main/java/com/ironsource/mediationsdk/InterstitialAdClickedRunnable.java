package com.ironsource.mediationsdk;

class InterstitialAdClickedRunnable implements Runnable
{
    final ISListenerWrapper manager;
    
    InterstitialAdClickedRunnable(final ISListenerWrapper manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        synchronized (this) {
            // Listener is notified before logging, so a throwing callback leaves no log entry.
            this.manager.listener.onInterstitialAdClicked();
            this.manager.logCallback("onInterstitialAdClicked()");
        }
    }
}
