package com.quarimex.etagcyodvwepowz.ui.dialog.markertype;

import com.quarimex.etagcyodvwepowz.model.MarkerType;

import rx.functions.Action1;

/**
 * Success callback for addMarkerType. The emitted value must be a MarkerType, which is passed
 * to the listener before dismissing.
 */
final class CreateSuccessAction implements Action1 {
    private final MarkerTypeDialogFragment fragment;

    private CreateSuccessAction(MarkerTypeDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(MarkerTypeDialogFragment fragment) {
        return new CreateSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onMarkerTypeSaved((MarkerType) o);
    }
}
