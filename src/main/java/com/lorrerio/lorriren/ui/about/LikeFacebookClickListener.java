/*
 * A debounced click listener for the Facebook button that forwards each accepted click to
 * AboutActivity.onLikeFacebookClick. The binding reference is stored but not read in this class.
 */
package com.lorrerio.lorriren.ui.about;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LikeFacebookClickListener extends DebouncingOnClickListener {
    final AboutActivity target;
    final AboutActivity_ViewBinding binding;

    LikeFacebookClickListener(AboutActivity_ViewBinding aboutActivity_ViewBinding, AboutActivity aboutActivity) {
        this.binding = aboutActivity_ViewBinding;
        this.target = aboutActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onLikeFacebookClick();
    }
}
