/*
 * Rx error callback that casts the emitted value to Throwable and passes it to the activity's
 * add-error display.
 */
package com.bridenia.ui.routes;

import rx.functions.Action1;

final class ReportErrorAction implements Action1<Object> {

    private final RoutesActivity activity;

    private ReportErrorAction(
            RoutesActivity activity) {
        this.activity = activity;
    }

    public static Action1<Object> create(RoutesActivity activity) {
        return new ReportErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.showAddError((Throwable) throwable);
    }
}
