/*
 * Adapts a click on the accept button into a call to the activity's accept handler, using
 * butterknife's debouncing base so repeated rapid clicks are filtered.
 */
package com.quanenix.client.ui.privacy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AcceptClickListener extends DebouncingOnClickListener {

    final PrivacyActivity_ViewBinding binding;
    final PrivacyActivity activity;

    AcceptClickListener(PrivacyActivity_ViewBinding binding, PrivacyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Runs only after the debouncing base lets this click through.
        activity.onAcceptClick();
    }
}
