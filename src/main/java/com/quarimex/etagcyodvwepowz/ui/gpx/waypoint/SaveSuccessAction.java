/*
 * Completion callback for marker imports; it takes no value and makes the fragment show the
 * success dialog.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import rx.functions.Action0;

final class SaveSuccessAction implements Action0 {

    private final GPXWayPointFragment fragment;

    private SaveSuccessAction(GPXWayPointFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(GPXWayPointFragment fragment) {
        return new SaveSuccessAction(fragment);
    }

    @Override
    public void call() {
        fragment.showSaveSuccess();
    }
}
