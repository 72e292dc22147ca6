/*
 * Success callback for a single favorite save: it ignores the saved result and marks the position
 * captured at creation as saved, updating that row in the list.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import rx.functions.Action1;

final class WayPointSavedAction implements Action1 {

    private final GPXWayPointFragment fragment;

    private final int position;

    private WayPointSavedAction(GPXWayPointFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static Action1 create(GPXWayPointFragment fragment, int position) {
        return new WayPointSavedAction(fragment, position);
    }

    @Override
    public void call(Object o) {
        fragment.markItemSaved(position);
    }
}
