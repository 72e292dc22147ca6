/*
 * Adapts a click on the reject button into a call to the activity's reject handler, through
 * butterknife's debouncing base so repeated rapid clicks are filtered.
 */
package com.quanenix.client.ui.privacy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RejectClickListener extends DebouncingOnClickListener {

    final PrivacyActivity_ViewBinding binding;
    final PrivacyActivity activity;

    RejectClickListener(PrivacyActivity_ViewBinding binding, PrivacyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The handler only finishes the activity, leaving settings unchanged.
        activity.onRejectClick();
    }
}
