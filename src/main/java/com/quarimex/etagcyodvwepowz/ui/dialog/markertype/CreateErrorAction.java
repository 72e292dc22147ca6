package com.quarimex.etagcyodvwepowz.ui.dialog.markertype;

import rx.functions.Action1;

/**
 * Error callback for addMarkerType. The Throwable only triggers a generic message dialog.
 */
final class CreateErrorAction implements Action1 {
    private final MarkerTypeDialogFragment fragment;

    private CreateErrorAction(MarkerTypeDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(MarkerTypeDialogFragment fragment) {
        return new CreateErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showSaveError((Throwable) o);
    }
}
