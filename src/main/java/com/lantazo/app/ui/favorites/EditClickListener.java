/*
 * Click handler for one favorite's edit control. create captures the adapter, the PlaceLocation
 * and the row's view holder, and each click forwards all three plus the clicked view to
 * editClicked. The location is fixed at creation, so a row showing a different place needs a new
 * listener.
 */
package com.lantazo.app.ui.favorites;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

final class EditClickListener implements View.OnClickListener {

    private final FavoritesAdapter adapter;

    private final PlaceLocation location;

    private final FavoritesAdapter.PlaceLocationViewHolder holder;

    private EditClickListener(FavoritesAdapter adapter, PlaceLocation location, FavoritesAdapter.PlaceLocationViewHolder holder) {
        this.adapter = adapter;
        this.location = location;
        this.holder = holder;
    }

    public static View.OnClickListener create(FavoritesAdapter adapter, PlaceLocation location, FavoritesAdapter.PlaceLocationViewHolder holder) {
        return new EditClickListener(adapter, location, holder);
    }

    @Override
    public void onClick(View view) {
        adapter.editClicked(location, holder, view);
    }
}
