/*
 * Click listener for a marker type row's delete control that calls the adapter's deleteMarkerType
 * with the type and view holder captured at creation, plus the clicked view.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.MarkerType;

final class MarkerTypeItemDeleteListener implements View.OnClickListener {
    private final MarkerTypesAdapter adapter;
    private final MarkerType type;
    private final MarkerTypesAdapter.MarkerTypesViewHolder holder;

    private MarkerTypeItemDeleteListener(MarkerTypesAdapter adapter, MarkerType type, MarkerTypesAdapter.MarkerTypesViewHolder holder) {
        this.adapter = adapter;
        this.type = type;
        this.holder = holder;
    }

    public static View.OnClickListener create(MarkerTypesAdapter adapter, MarkerType type, MarkerTypesAdapter.MarkerTypesViewHolder holder) {
        return new MarkerTypeItemDeleteListener(adapter, type, holder);
    }

    /**
     * The type and holder are fixed when create runs, so a rebound row needs a fresh listener or
     * the delete will target the old type.
     */
    @Override public void onClick(View v) {
        adapter.deleteMarkerType(type, holder, v);
    }
}
