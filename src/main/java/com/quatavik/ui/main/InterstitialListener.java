/*
 * Receives interstitial ad events and acts on flags it shares with the activity. A finished load
 * either shows the ad at once or leaves it cached in the activity. A dismissal may start the
 * overlay service, then loads the next ad. Failure, shown and click events do nothing.
 */
package com.quatavik.ui.main;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    
    final MainActivity activity;

    InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    // Shows the loaded ad right away if one was waiting to be shown.
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Keeps the first interstitial seen; a later callback never replaces a non-null cached
        // one.
        if (activity.interstitial == null) activity.interstitial = interstitial;
        if (activity.startingJoystick) {
            activity.startingJoystick = false;
            activity.joystickSubscription.unsubscribe();
            activity.notifyStateChanged();
            // Set here and cleared in the other branch, so the dismissal callback knows whether to
            // start the overlay service.
            activity.isStartingJoystick = true;
            activity.showInterstitial();
        } else {
            if (activity.showInterstitialLater) {
                activity.showInterstitialLater = false;
                activity.isStartingJoystick = false;
                activity.showInterstitial();
                activity.fullScreenAdShown = false;
            }
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {}

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {}

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {}

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Same caching rule as on load, so the reload below has a non-null ad even if no load
        // event came first.
        if (activity.interstitial == null) activity.interstitial = interstitial;
        if (activity.isStartingJoystick) {
            activity.startOverlayService();
        }
        // Reloads after every dismissal, so a later load event can show the next ad.
        activity.interstitial.load();
    }
}
