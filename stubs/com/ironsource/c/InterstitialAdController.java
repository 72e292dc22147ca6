// Stand-in for IronSource's interstitial listener dispatcher (com.ironsource.mediationsdk, shrunk to
// com.ironsource.c in this tree): the runnables of this package call its listener and log each
// callback through android.util.Log. No ad network is contacted.
package com.ironsource.c;

import android.util.Log;

import com.ironsource.c.d.AdError;

public class InterstitialAdController {
    public interface InterstitialListener {
        void onInterstitialAdClicked();

        void onInterstitialAdClosed();

        void onInterstitialAdShowFailed(AdError error);

        void onInterstitialAdShowSucceeded();
    }

    final InterstitialListener listener;

    public InterstitialAdController(InterstitialListener listener) {
        this.listener = listener;
    }

    void logCallback(String message) {
        Log.d("IronSource", "CALLBACK " + message);
    }
}
