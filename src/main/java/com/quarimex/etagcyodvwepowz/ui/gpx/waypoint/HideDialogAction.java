/*
 * Termination hook for the bulk favorite save: it dismisses the progress dialog from the
 * fragment's child fragment manager, where showProgress placed it.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import com.quarimex.etagcyodvwepowz.ui.dialog.common.ProgressDialogFragment;

import rx.functions.Action0;

final class HideDialogAction implements Action0 {

    private final GPXWayPointFragment fragment;

    private HideDialogAction(GPXWayPointFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(GPXWayPointFragment fragment) {
        return new HideDialogAction(fragment);
    }

    @Override
    public void call() {
        ProgressDialogFragment.dismiss(fragment.getChildFragmentManager());
    }
}
