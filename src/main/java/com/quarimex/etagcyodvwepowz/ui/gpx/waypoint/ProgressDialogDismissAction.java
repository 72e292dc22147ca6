/*
 * Termination hook for marker imports: it runs on completion or error and dismisses the progress
 * dialog from the fragment's child fragment manager, where showProgress placed it.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import com.quarimex.etagcyodvwepowz.ui.dialog.common.ProgressDialogFragment;

import rx.functions.Action0;

final class ProgressDialogDismissAction implements Action0 {

    private final GPXWayPointFragment fragment;

    private ProgressDialogDismissAction(GPXWayPointFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(GPXWayPointFragment fragment) {
        return new ProgressDialogDismissAction(fragment);
    }

    @Override
    public void call() {
        ProgressDialogFragment.dismiss(fragment.getChildFragmentManager());
    }
}
