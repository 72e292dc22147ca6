/*
 * Click listener that hands toolbar navigation clicks to the activity's onNavigationBackClick,
 * which finishes the screen unless a subclass overrides it.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

    private final BaseActivity activity;

    private FinishActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BaseActivity activity) {
        return new FinishActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNavigationBackClick(v);
    }
}
