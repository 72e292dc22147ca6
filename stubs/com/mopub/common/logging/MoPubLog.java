// Stand-in for MoPub's logger (com.mopub.common.logging.MoPubLog): writes to android.util.Log.
package com.mopub.common.logging;

import android.text.TextUtils;
import android.util.Log;

public class MoPubLog {
    public enum SdkLogEvent {
        CUSTOM
    }

    private MoPubLog() {
    }

    public static void log(SdkLogEvent event, String... messages) {
        Log.d("MoPub", event + ": " + TextUtils.join(" ", messages));
    }
}
