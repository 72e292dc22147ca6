// Stand-in for MoPub's view visibility tracker (com.mopub.common.VisibilityTracker): only its
// listener type is used.
package com.mopub.common;

import android.view.View;

import java.util.List;

public class VisibilityTracker {
    public interface VisibilityTrackerListener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }
}
