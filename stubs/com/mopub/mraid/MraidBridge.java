// Stand-in for MoPub's MRAID bridge (com.mopub.mraid.MraidBridge): no ad creative is ever loaded, so
// no MRAID command is run; URL loads, page ends and errors are only logged.
package com.mopub.mraid;

import android.content.Context;
import android.webkit.WebView;

import com.mopub.common.logging.MoPubLog;

public class MraidBridge {
    boolean handleShouldOverrideUrl(String url) {
        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "Ignored MRAID URL: " + url);
        return url != null && url.startsWith("mraid:");
    }

    void handlePageFinished() {
        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "MRAID page finished");
    }

    void fireErrorEvent(MraidJavascriptCommand command, String message) {
        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "MRAID error in " + command + ": " + message);
    }

    public static class MraidWebView extends WebView {
        private boolean mraidViewable;

        public MraidWebView(Context context) {
            super(context);
        }

        void setMraidViewable(boolean viewable) {
            mraidViewable = viewable;
        }
    }
}
