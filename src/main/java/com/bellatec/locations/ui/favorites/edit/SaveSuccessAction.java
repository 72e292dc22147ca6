/*
 * Success callback for the save subscription: it casts each emitted item to PlaceLocation and
 * hands it to the activity's finishWithResult, which sets the result and finishes.
 */
package com.bellatec.locations.ui.favorites.edit;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

import rx.functions.Action1;

final class SaveSuccessAction implements Action1 {

    private final EditFavoriteActivity activity;

    private SaveSuccessAction(EditFavoriteActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EditFavoriteActivity activity) {
        return new SaveSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.finishWithResult((PlaceLocation) o);
    }
}
