/*
 * Rx error callback that casts the emitted value to Throwable and passes it to the activity's
 * delete-error display.
 */
package com.bridenia.ui.routes;

import rx.functions.Action1;

final class DeleteErrorAction implements Action1<Object> {

    private final RoutesActivity activity;

    private DeleteErrorAction(
            RoutesActivity activity) {
        this.activity = activity;
    }

    public static Action1<Object> create(RoutesActivity activity) {
        return new DeleteErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.showDeleteError((Throwable) throwable);
    }
}
