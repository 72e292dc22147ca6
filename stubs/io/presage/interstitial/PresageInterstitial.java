// Stand-in for Presage/Ogury's interstitial (io.presage.interstitial.PresageInterstitial): makes no
// request; a load finds no ad (onAdNotAvailable), so it is never loaded and show() shows nothing.
package io.presage.interstitial;

import android.app.Activity;
import android.util.Log;

import io.presage.common.AdConfig;

public class PresageInterstitial {
    private final AdConfig adConfig;
    private PresageInterstitialCallback callback;

    public PresageInterstitial(Activity activity) {
        this(activity, null);
    }

    public PresageInterstitial(Activity activity, AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        // No request is made and every load reports no ad, where Presage fetches one.
        Log.d("Presage", "No ad for " + (adConfig == null ? "default unit" : adConfig.getAdUnitId()) + " (stand-in).");
        if (callback != null) {
            callback.onAdNotAvailable();
        }
    }

    public boolean isLoaded() {
        // Fixed false.
        return false;
    }

    public void show() {
        Log.d("Presage", "Nothing to show (stand-in).");
    }
}
