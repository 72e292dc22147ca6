package com.quarimex.etagcyodvwepowz.ui.dialog.markertype;

import rx.c.b_2;

/**
 * Error callback for updateMarkerType. The Throwable only triggers a generic message dialog.
 */
final class EditErrorAction implements b_2 {
    private final MarkerTypeDialogFragment fragment;

    private EditErrorAction(MarkerTypeDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 of(MarkerTypeDialogFragment fragment) {
        return new EditErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showSaveError((Throwable) o);
    }
}
