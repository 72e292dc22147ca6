/*
 * Receives visible and invisible view lists from a VisibilityTracker and recomputes the viewable
 * flag of the single MraidWebView given at construction on every callback, without keeping any
 * earlier state.
 */
package com.mopub.mraid;

import android.view.View;

import com.mopub.common.Preconditions;
import com.mopub.common.VisibilityTracker;

import java.util.List;

/**
 * Marks the MRAID web view as viewable when it is among the visible views.
 */
class WebViewVisibilityListener implements VisibilityTracker.VisibilityTrackerListener {
    final MraidBridge.MraidWebView a;

    WebViewVisibilityListener(MraidBridge.MraidWebView webView) {
        a = webView;
    }

    @Override
    public void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews) {
        // Null lists fail here rather than being read as empty.
        Preconditions.checkNotNull(visibleViews);
        Preconditions.checkNotNull(invisibleViews);

        // Viewable only while this web view is in visibleViews; absence from that list means not
        // viewable.
        a.setMraidViewable(visibleViews.contains(a));
    }

}
