/*
 * Rx error callback that casts the emitted value to Throwable and passes it to the activity's
 * update-error display.
 */
package com.bridenia.ui.routes;

import rx.functions.Action1;

final class ShowErrorAction implements Action1<Object> {

    private final RoutesActivity activity;

    private ShowErrorAction(
            RoutesActivity activity) {
        this.activity = activity;
    }

    public static Action1<Object> create(RoutesActivity activity) {
        return new ShowErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.showUpdateError((Throwable) throwable);
    }
}
