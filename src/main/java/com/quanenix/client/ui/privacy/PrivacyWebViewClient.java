package com.quanenix.client.ui.privacy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanenix.client.R;

// Swaps the loading view for the content once the policy page has loaded.
class PrivacyWebViewClient extends WebViewClient {

    final PrivacyActivity activity;

    PrivacyWebViewClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    /**
     * This fires for every page that finishes, not only the first. Each call re-shows the content
     * child.
     */
    @Override public void onPageFinished(WebView view, String url) {
        activity.mViewAnimator.setDisplayedChildId(R.id.content);
    }
}
