/*
 * Turns a click on a coordinate row into a call to EditRouteAdapter.onEditClick, passing the
 * coordinate and view holder captured when the listener was built, plus the clicked view.
 * Instances come only from create, since the constructor is private, and they hold no state that
 * changes after construction.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.Coordinate;

/**
 * Click handler fixed to one coordinate and its holder, both final, so a click always reports the
 * coordinate captured at creation, even after rebinding.
 */
final class CoordinateEditListener implements View.OnClickListener {
    private final EditRouteAdapter adapter;
    private final Coordinate coordinate;
    private final EditRouteAdapter.CoordinateViewHolder holder;

    private CoordinateEditListener(EditRouteAdapter adapter, Coordinate coordinate, EditRouteAdapter.CoordinateViewHolder holder) {
        this.adapter = adapter;
        this.coordinate = coordinate;
        this.holder = holder;
    }

    /**
     * Each call builds a new listener, so no instance is cached or shared between rows.
     */
    public static View.OnClickListener create(EditRouteAdapter adapter, Coordinate coordinate, EditRouteAdapter.CoordinateViewHolder holder) {
        return new CoordinateEditListener(adapter, coordinate, holder);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on with the coordinate and holder.
        adapter.onEditClick(coordinate, holder, v);
    }
}
