/*
 * Error callback for a single favorite save: it is built with the waypoint's name from before the
 * rename and its list position, and on any error asks the fragment to restore that name and show
 * an error dialog.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import rx.functions.Action1;

final class FavoriteErrorAction implements Action1 {

    private final GPXWayPointFragment fragment;

    private final String name;

    private final int position;

    private FavoriteErrorAction(GPXWayPointFragment fragment, String name, int position) {
        this.fragment = fragment;
        this.name = name;
        this.position = position;
    }

    public static Action1 create(GPXWayPointFragment fragment, String name, int position) {
        return new FavoriteErrorAction(fragment, name, position);
    }

    @Override
    public void call(Object o) {
        fragment.showFavoriteError(name, position);
    }
}
