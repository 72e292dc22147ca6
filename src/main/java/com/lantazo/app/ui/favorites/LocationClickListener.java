/*
 * Click handler bound to one favorite. It keeps the adapter and PlaceLocation given to create, and
 * on each click calls the adapter's locationClicked with that location and the clicked view.
 */
package com.lantazo.app.ui.favorites;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

final class LocationClickListener implements View.OnClickListener {

    private final FavoritesAdapter adapter;

    private final PlaceLocation location;

    private LocationClickListener(FavoritesAdapter adapter, PlaceLocation location) {
        this.adapter = adapter;
        this.location = location;
    }

    public static View.OnClickListener create(FavoritesAdapter adapter, PlaceLocation location) {
        return new LocationClickListener(adapter, location);
    }

    @Override
    public void onClick(View view) {
        adapter.locationClicked(location, view);
    }
}
