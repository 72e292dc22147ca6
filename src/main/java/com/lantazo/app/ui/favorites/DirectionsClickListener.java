/*
 * Click handler for one favorite's directions control. It captures the adapter and the
 * PlaceLocation when created, and on each click passes that location and the clicked view to the
 * adapter's directionsClicked.
 */
package com.lantazo.app.ui.favorites;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

final class DirectionsClickListener implements View.OnClickListener {

    private final FavoritesAdapter adapter;

    private final PlaceLocation location;

    private DirectionsClickListener(FavoritesAdapter adapter, PlaceLocation location) {
        this.adapter = adapter;
        this.location = location;
    }

    public static View.OnClickListener create(FavoritesAdapter adapter, PlaceLocation location) {
        return new DirectionsClickListener(adapter, location);
    }

    @Override
    public void onClick(View view) {
        adapter.directionsClicked(location, view);
    }
}
