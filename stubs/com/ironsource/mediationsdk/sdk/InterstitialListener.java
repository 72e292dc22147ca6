// Stand-in for IronSource's interstitial listener (com.ironsource.mediationsdk.sdk.InterstitialListener):
// the callbacks the runnables of com.ironsource.mediationsdk make.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * The real listener also has ready, load-failed and opened callbacks.
 */
public interface InterstitialListener {
    void onInterstitialAdClicked();

    void onInterstitialAdClosed();

    void onInterstitialAdShowFailed(IronSourceError error);

    void onInterstitialAdShowSucceeded();
}
