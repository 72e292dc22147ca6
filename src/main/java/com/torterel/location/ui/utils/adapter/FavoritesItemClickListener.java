/*
 * Binds a favorites row's click to the static FavoritesItemListAdapter.onItemClick, passing the
 * adapter, the PlaceLocation captured when the row was bound, and the clicked view. Construction
 * goes only through create.
 */
package com.torterel.location.ui.utils.adapter;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

/**
 * Holds the placeLocation of one bound row and hands the click to the adapter.
 */
final class FavoritesItemClickListener implements View.OnClickListener {

    private final FavoritesItemListAdapter adapter;
    private final PlaceLocation placeLocation;

    private FavoritesItemClickListener(FavoritesItemListAdapter adapter, PlaceLocation placeLocation) {
        this.adapter = adapter;
        this.placeLocation = placeLocation;
    }

    static View.OnClickListener create(FavoritesItemListAdapter adapter, PlaceLocation placeLocation) {
        return new FavoritesItemClickListener(adapter, placeLocation);
    }

    @Override
    public void onClick(View view) {
        // The static handler receives the adapter as an explicit argument rather than through an
        // instance call.
        FavoritesItemListAdapter.onItemClick(adapter, placeLocation, view);
    }
}
