/*
 * RxJava error callback that casts the received object to Throwable and hands it to
 * MarkerTypesActivity.showDeleteError, so it should only be subscribed where the emitted value is
 * a Throwable.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

final class ErrorHandlerAction implements rx.functions.Action1 {
    private final MarkerTypesActivity activity;

    private ErrorHandlerAction(MarkerTypesActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MarkerTypesActivity activity) {
        return new ErrorHandlerAction(activity);
    }

    @Override public void call(Object throwable) {
        activity.showDeleteError((Throwable) throwable);
    }
}
