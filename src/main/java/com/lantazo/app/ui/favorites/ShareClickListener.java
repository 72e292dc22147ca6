/*
 * Click handler for sharing one favorite. create stores the adapter, the PlaceLocation and the
 * row's view holder, and each click passes them with the clicked view to shareClicked. Unlike the
 * directions and location listeners, it also carries the holder.
 */
package com.lantazo.app.ui.favorites;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

final class ShareClickListener implements View.OnClickListener {

    private final FavoritesAdapter adapter;

    private final PlaceLocation location;

    private final FavoritesAdapter.PlaceLocationViewHolder holder;

    private ShareClickListener(FavoritesAdapter adapter, PlaceLocation location, FavoritesAdapter.PlaceLocationViewHolder holder) {
        this.adapter = adapter;
        this.location = location;
        this.holder = holder;
    }

    public static View.OnClickListener create(FavoritesAdapter adapter, PlaceLocation location, FavoritesAdapter.PlaceLocationViewHolder holder) {
        return new ShareClickListener(adapter, location, holder);
    }

    @Override
    public void onClick(View view) {
        adapter.shareClicked(location, holder, view);
    }
}
