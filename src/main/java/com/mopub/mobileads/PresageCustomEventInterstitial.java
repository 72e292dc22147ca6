package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import java.util.Map;

/**
 * Adapts a Presage interstitial to the MoPub custom event contract. Every outcome other than
 * loaded, shown or dismissed is reported as NETWORK_NO_FILL.
 */
public class PresageCustomEventInterstitial extends CustomEventInterstitial {
    private CustomEventInterstitial.CustomEventInterstitialListener a;
    private a_2 b;
    private PresageInterstitial c;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Each load replaces the listener, callback and ad, so only the latest load is tracked.
        a = customEventInterstitialListener;
        b = new a_2();
        String adAdUnitId;
        // We check serverExtras and the value of ad unit id exists.
        if (serverExtras != null && serverExtras.size() > 0) {
            adAdUnitId = serverExtras.get("ad_unit_id");
            if (adAdUnitId != null && !adAdUnitId.isEmpty()) {
                // The context must be an Activity; any other Context fails this cast.
                c = new PresageInterstitial((Activity) context, new AdConfig(adAdUnitId));
            } else {
                // Without a non-empty ad_unit_id, the ad is built without an AdConfig.
                c = new PresageInterstitial((Activity) context);
            }
        } else {
            c = new PresageInterstitial((Activity) context);
        }

        // The callback is set before load() so that the load outcome reaches b.
        c.setInterstitialCallback(b);
        c.load();
    }

    @Override
    protected void showInterstitial() {
        // Showing before the ad reports isLoaded() sends a failure instead of calling show().
        if (c != null && c.isLoaded()) {
            c.show();
        } else {
            Log.d("MoPub", "Tried to show a Presage interstitial ad before it finished loading. Please try again.");
            a.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    protected void onInvalidate() {
        // After this, the callbacks in a_2 find a null and report nothing.
        a = null;
        b = null;
        c = null;
    }

    /**
     * Forwards Presage events to the listener, skipping each one once onInvalidate has cleared a.
     */
    private class a_2 implements PresageInterstitialCallback {
        @Override
        public void onAdAvailable() {

        }

        @Override
        public void onAdNotAvailable() {
            Log.d("MoPub", "Presage interstitial ad not available.");
            if (a != null) {
                a.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdLoaded() {
            Log.d("MoPub", "Presage interstitial ad loaded successfully.");
            if (a != null) {
                // Reports a successful load only if the ad also says it is loaded; otherwise it
                // reports no fill.
                if (c != null && c.isLoaded()) {
                    a.onInterstitialLoaded();
                } else {
                    Log.d("MoPub", "Presage interstitial ad not available.");

                    a.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                }
            }
        }

        @Override
        public void onAdNotLoaded() {
            Log.d("MoPub", "Presage interstitial ad failed to load.");
            if (a != null) {
                a.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdDisplayed() {
            Log.d("MoPub", "Showing Presage interstitial ad.");
            if (a != null) {
                a.onInterstitialShown();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d("MoPub", "Presage interstitial ad dismissed.");
            if (a != null) {
                a.onInterstitialDismissed();
            }
        }

        @Override
        public void onAdError(int errorCode) {
            Log.d("MoPub", "Presage interstitial ad failed to load.");
            if (a != null) {
                a.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }
    }
}
