/*
 * Feeds the favorites list adapter: it reports the map center from the owner's listener
 * coordinate, read fresh on each call, and when a place is tapped it saves it and closes the
 * favorites list.
 */
package com.torterel.ui.widgets;

import com.google.android.gms.maps.model.LatLng;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.torterel.location.ui.utils.adapter.FavoritesItemListAdapter;

class FavoritesListener implements FavoritesItemListAdapter.OnPlaceLocationClickListener {
    final OverlayManager owner;

    FavoritesListener(OverlayManager owner) {
        this.owner = owner;
    }

    @Override
    public LatLng getCenter() {
        return owner.listener.getCoordinate().getLatLng();
    }

    @Override
    public void onPlaceLocationClick(PlaceLocation placeLocation) {
        owner.listener.saveFavorite(placeLocation);
        owner.hideFavorites();
    }
}
