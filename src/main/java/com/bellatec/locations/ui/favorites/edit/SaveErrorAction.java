/*
 * Error callback for the save subscription: it forwards the failure to the activity's
 * showSaveError, casting to Throwable because Action1 is used raw here.
 */
package com.bellatec.locations.ui.favorites.edit;

import rx.functions.Action1;

final class SaveErrorAction implements Action1 {

    private final EditFavoriteActivity activity;

    private SaveErrorAction(EditFavoriteActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EditFavoriteActivity activity) {
        return new SaveErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.showSaveError((Throwable) o);
    }
}
