// Stand-in for MoPub's banner view (com.mopub.mobileads.MoPubView): an empty FrameLayout that can
// be inflated from a layout; loading an ad makes no request and shows nothing.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        Log.d("MoPub", "Banner " + adUnitId + ": no ad available (stand-in).");
    }

    public void destroy() {
        removeAllViews();
    }
}
