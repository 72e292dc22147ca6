/*
 * Rx error callback that casts the emitted value to Throwable and passes it to the activity's
 * load-error display.
 */
package com.bridenia.ui.routes;

import rx.functions.Action1;

final class LoadErrorAction implements Action1<Object> {

    private final RoutesActivity activity;

    private LoadErrorAction(
            RoutesActivity activity) {
        this.activity = activity;
    }

    public static Action1<Object> create(RoutesActivity activity) {
        return new LoadErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.showLoadError((Throwable) throwable);
    }
}
