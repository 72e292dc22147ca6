// Stand-in for IronSource's listener dispatcher (com.ironsource.mediationsdk.ISListenerWrapper): the
// runnables of this package call its interstitial listener and log each callback through
// android.util.Log. No ad network is contacted.
package com.ironsource.mediationsdk;

import android.util.Log;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class ISListenerWrapper {
    final InterstitialListener listener;

    public ISListenerWrapper(InterstitialListener listener) {
        this.listener = listener;
    }

    void logCallback(String message) {
        Log.d("IronSource", "CALLBACK " + message);
    }
}
