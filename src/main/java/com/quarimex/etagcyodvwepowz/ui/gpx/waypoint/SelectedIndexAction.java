/*
 * Per-result callback of the bulk favorite save: each emitted index, -1 for a failed save, goes to
 * markItemSaved, which marks only indexes above -1.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import rx.functions.Action1;

final class SelectedIndexAction implements Action1 {

    private final GPXWayPointFragment fragment;

    private SelectedIndexAction(GPXWayPointFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(GPXWayPointFragment fragment) {
        return new SelectedIndexAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.markItemSaved((Integer)o);
    }
}
