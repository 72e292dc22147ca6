// Stand-in for MoPub's SDK entry point (com.mopub.common.MoPub): contacts nothing; the start
// finishes at once and the listener is called back on the main thread.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPub {
    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        Log.d("MoPub", "SDK initialized for " + configuration.getAdUnitId() + " (stand-in).");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
        }
    }
}
