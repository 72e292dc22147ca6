/*
 * Error callback for marker imports: it casts the received value to Throwable and hands it to the
 * fragment, which shows a save error dialog.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import rx.functions.Action1;

final class SaveErrorAction implements Action1 {

    private final GPXWayPointFragment fragment;

    private SaveErrorAction(GPXWayPointFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(GPXWayPointFragment fragment) {
        return new SaveErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showSaveError((Throwable) o);
    }
}
