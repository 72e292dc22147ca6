/*
 * Reacts to a tap in the marker type list by handing the chosen MarkerType to
 * OverlayManager.selectMarkerType; the private constructor leaves the static factory as the only
 * way to build one.
 */
package com.torterel.ui.widgets;

import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.torterel.location.ui.utils.adapter.MarkerTypesItemListAdapter;

final class MarkerTypeAction implements MarkerTypesItemListAdapter.OnMarkerTypeClickListener {
    private final OverlayManager owner;

    private MarkerTypeAction(OverlayManager owner) {
        this.owner = owner;
    }

    public static MarkerTypesItemListAdapter.OnMarkerTypeClickListener create(OverlayManager owner) {
        return new MarkerTypeAction(owner);
    }

    @Override
    public void onMarkerTypeClick(MarkerType item) {
        owner.selectMarkerType(item);
    }
}
