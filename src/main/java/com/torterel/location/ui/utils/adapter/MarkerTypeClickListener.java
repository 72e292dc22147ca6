/*
 * Binds a marker-type row's click to the static MarkerTypesItemListAdapter.onItemClick with the
 * adapter, the MarkerType captured at bind time and the clicked view. Create is the only way to
 * build one.
 */
package com.torterel.location.ui.utils.adapter;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.MarkerType;

/**
 * Holds the markerType of one bound row and hands the click to the adapter.
 */
final class MarkerTypeClickListener implements View.OnClickListener {

    private final MarkerTypesItemListAdapter adapter;
    private final MarkerType markerType;

    private MarkerTypeClickListener(MarkerTypesItemListAdapter adapter, MarkerType markerType) {
        this.adapter = adapter;
        this.markerType = markerType;
    }

    static View.OnClickListener create(MarkerTypesItemListAdapter adapter, MarkerType markerType) {
        return new MarkerTypeClickListener(adapter, markerType);
    }

    @Override
    public void onClick(View view) {
        // The adapter is passed as an argument because onItemClick is static.
        MarkerTypesItemListAdapter.onItemClick(adapter, markerType, view);
    }
}
