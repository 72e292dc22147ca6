/*
 * A click listener whose adapter, marker type and holder are fixed when it is created. Each bind
 * that makes a new listener captures that row's type, and a click passes that type, the holder and
 * the clicked view to the adapter's openMarkerMap.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.MarkerType;

/**
 * Map click listener that holds the type and holder given at creation, so a click always
 * opens the map for that pair even if the row is rebound.
 */
final class MarkerTypeItemMapListener implements View.OnClickListener {
    private final MarkerTypesAdapter adapter;
    private final MarkerType type;
    private final MarkerTypesAdapter.MarkerTypesViewHolder holder;

    /**
     * Private; instances come only from create.
     */
    private MarkerTypeItemMapListener(MarkerTypesAdapter adapter, MarkerType type, MarkerTypesAdapter.MarkerTypesViewHolder holder) {
        this.adapter = adapter;
        this.type = type;
        this.holder = holder;
    }

    /**
     * Returns the plain OnClickListener type, so callers do not depend on this class.
     */
    public static View.OnClickListener create(MarkerTypesAdapter adapter, MarkerType type, MarkerTypesAdapter.MarkerTypesViewHolder holder) {
        return new MarkerTypeItemMapListener(adapter, type, holder);
    }

    @Override public void onClick(View v) {
        adapter.openMarkerMap(type, holder, v);
    }
}
