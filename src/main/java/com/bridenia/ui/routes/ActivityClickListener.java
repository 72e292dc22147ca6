/*
 * Forwards a click on the view it is attached to to the activity's back-navigation handler,
 * passing the clicked view along.
 */
package com.bridenia.ui.routes;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {

    private final RoutesActivity activity;

    private ActivityClickListener(
            RoutesActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RoutesActivity activity) {
        return new ActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNavigationBackClick(v);
    }
}
