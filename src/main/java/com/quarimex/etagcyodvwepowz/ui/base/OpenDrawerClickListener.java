/*
 * Click listener that opens the start-side drawer of a BaseActivity.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import android.support.v4.view.GravityCompat;
import android.view.View;

final class OpenDrawerClickListener implements View.OnClickListener {

    private final BaseActivity activity;

    private OpenDrawerClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BaseActivity activity) {
        return new OpenDrawerClickListener(activity);
    }

    /**
     * setupDrawerNavigation attaches this listener only after checking that the drawer exists.
     */
    @Override
    public void onClick(View v) {
        // Opens the navigation drawer
        activity.getDrawerLayout().openDrawer(GravityCompat.START);
    }
}
