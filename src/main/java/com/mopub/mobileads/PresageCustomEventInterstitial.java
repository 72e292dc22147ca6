/*
 * Adapts a Presage interstitial to the MoPub custom-event interface. loadInterstitial stores the
 * MoPub listener, builds a PresageInterstitial (with the server-supplied ad unit id when one is
 * present), attaches a PresageCallback and starts loading. The callback translates each Presage
 * event into the matching listener call. showInterstitial displays the ad only once it reports
 * loaded, and onInvalidate drops all three fields so that later SDK events go nowhere. All three
 * methods and the callback share the listener and interstitial fields, so loadInterstitial has to
 * run before the others.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import java.util.Map;

public class PresageCustomEventInterstitial extends CustomEventInterstitial {
    /**
     * Set on each load and read by every forwarding method in PresageCallback; it is null before
     * the first load and after onInvalidate.
     */
    private CustomEventInterstitial.CustomEventInterstitialListener listener;
    /**
     * Kept in a field so the same instance stays attached to the interstitial until onInvalidate
     * clears it.
     */
    private PresageCallback callback;
    /**
     * Created per load; showInterstitial and onAdLoaded both test it for null before querying
     * isLoaded.
     */
    private PresageInterstitial interstitial;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Stored before the interstitial exists, so any event the SDK reports already has a
        // listener to reach.
        listener = customEventInterstitialListener;
        callback = new PresageCallback();
        String adAdUnitId;
        // We check serverExtras and the value of ad unit id exists.
        if (serverExtras != null && serverExtras.size() > 0) {
            // Only the "ad_unit_id" key is read. For example, {"ad_unit_id": "abc"} yields new
            // AdConfig("abc"), while a missing or empty value falls back to the constructor
            // without a config.
            adAdUnitId = serverExtras.get("ad_unit_id");
            if (adAdUnitId != null && !adAdUnitId.isEmpty()) {
                // The cast requires the context to be an Activity; any other Context throws
                // ClassCastException here and nothing is loaded.
                interstitial = new PresageInterstitial((Activity) context, new AdConfig(adAdUnitId));
            } else {
                // A present key with a null or empty value is handled the same way as having no
                // extras at all.
                interstitial = new PresageInterstitial((Activity) context);
            }
        } else {
            // Reached when serverExtras is null or empty.
            interstitial = new PresageInterstitial((Activity) context);
        }

        // The callback is set before load() so that the load outcome reaches it.
        interstitial.setInterstitialCallback(callback);
        // The result is not returned; it arrives only through the PresageCallback methods.
        interstitial.load();
    }

    @Override
    protected void showInterstitial() {
        // Guards both a missing interstitial and one whose load has not completed.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Log.d("MoPub", "Tried to show a Presage interstitial ad before it finished loading. Please try again.");
            // A show attempt before the ad is ready is reported to MoPub as a no-fill failure, not
            // silently dropped.
            listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    protected void onInvalidate() {
        // After this, the callbacks find a null listener and report nothing.
        listener = null;
        callback = null;
        // With interstitial null, a later showInterstitial goes to the not-loaded branch.
        interstitial = null;
    }

    /**
     * Forwards Presage events to the listener, skipping each one once onInvalidate has cleared it.
     */
    private class PresageCallback implements PresageInterstitialCallback {
        /**
         * Deliberately empty; success is reported only from onAdLoaded, after it rechecks
         * isLoaded.
         */
        @Override
        public void onAdAvailable() {

        }

        @Override
        public void onAdNotAvailable() {
            Log.d("MoPub", "Presage interstitial ad not available.");
            if (listener != null) {
                listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdLoaded() {
            Log.d("MoPub", "Presage interstitial ad loaded successfully.");
            if (listener != null) {
                // Re-checks readiness, so a load event for an interstitial that does not report
                // isLoaded is turned into a NETWORK_NO_FILL failure.
                if (interstitial != null && interstitial.isLoaded()) {
                    listener.onInterstitialLoaded();
                } else {
                    Log.d("MoPub", "Presage interstitial ad not available.");

                    listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                }
            }
        }

        @Override
        public void onAdNotLoaded() {
            Log.d("MoPub", "Presage interstitial ad failed to load.");
            if (listener != null) {
                listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAdDisplayed() {
            Log.d("MoPub", "Showing Presage interstitial ad.");
            if (listener != null) {
                listener.onInterstitialShown();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d("MoPub", "Presage interstitial ad dismissed.");
            if (listener != null) {
                listener.onInterstitialDismissed();
            }
        }

        @Override
        public void onAdError(int errorCode) {
            Log.d("MoPub", "Presage interstitial ad failed to load.");
            if (listener != null) {
                listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }
    }
}
