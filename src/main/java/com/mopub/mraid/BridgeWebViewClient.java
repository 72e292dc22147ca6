/*
 * Every callback reads the bridge from field a, set once in the constructor, and load errors are
 * logged with their description through MoPubLog before the superclass sees them.
 */
package com.mopub.mraid;

import android.webkit.WebView;

import com.mopub.common.logging.MoPubLog;

/**
 * Hands URL loads and page completion of the MRAID web view to the bridge.
 */
class BridgeWebViewClient extends MraidWebViewClient {
    final MraidBridge a;

    BridgeWebViewClient(MraidBridge bridge) {
        a = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The bridge's return value alone decides whether the web view's own loading is
        // overridden.
        return a.handleShouldOverrideUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // No URL is passed on, so the bridge only learns that some page finished loading.
        a.handlePageFinished();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "Error: " + description);
        // The error is only logged here, then passed on so the base handling still runs.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
