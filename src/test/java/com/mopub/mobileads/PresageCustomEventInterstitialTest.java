/*
 * Checks how the Presage interstitial adapter reports to its MoPub listener when no ad can be
 * loaded, and that it goes silent after invalidation. Each test drives the adapter directly on a
 * Robolectric activity. Every callback is appended to a shared list in arrival order, so the
 * assertions check both which callbacks were made and in what order.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresageCustomEventInterstitialTest {

    /**
     * Callback log in arrival order; a failure is stored as "failed:" plus the error code, so the
     * exact code is part of each comparison.
     */
    private final List<String> events = new ArrayList<>();

    private final CustomEventInterstitial.CustomEventInterstitialListener listener =
            new CustomEventInterstitial.CustomEventInterstitialListener() {
                @Override public void onInterstitialLoaded() { events.add("loaded"); }
                @Override public void onInterstitialFailed(MoPubErrorCode errorCode) { events.add("failed:" + errorCode); }
                @Override public void onInterstitialShown() { events.add("shown"); }
                @Override public void onInterstitialDismissed() { events.add("dismissed"); }
            };

    @Test
    public void loadThenShowBeforeLoadedReportsNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PresageCustomEventInterstitial adapter = new PresageCustomEventInterstitial();

        // Only the server extras carry the ad unit id; local extras stay empty.
        adapter.loadInterstitial(activity, listener, Collections.emptyMap(),
                Collections.singletonMap("ad_unit_id", "unit-1"));
        adapter.showInterstitial();

        // Exactly two entries, both no-fill: one from the load and one from the show, with no
        // "loaded" or "shown" in between.
        assertEquals(2, events.size());
        assertEquals("failed:NETWORK_NO_FILL", events.get(0));
        assertEquals("failed:NETWORK_NO_FILL", events.get(1));
    }

    @Test
    public void invalidatedAdapterReportsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PresageCustomEventInterstitial adapter = new PresageCustomEventInterstitial();
        adapter.loadInterstitial(activity, listener, Collections.emptyMap(), Collections.emptyMap());
        // Whatever the first load reported is dropped, so only calls made after invalidation can
        // show up.
        events.clear();

        adapter.onInvalidate();
        // A null listener and null server extras must neither reach the listener nor throw once
        // the adapter is invalidated.
        adapter.loadInterstitial(activity, null, Collections.emptyMap(), null);

        assertEquals(0, events.size());
    }
}
