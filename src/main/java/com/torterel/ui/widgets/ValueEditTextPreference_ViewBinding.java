/*
 * Finds ValueEditTextPreference's four row views (image, title, summary and value) by id in the
 * source view and assigns them to the target's package-visible fields. Each lookup fails if its
 * view is missing or of another type. unbind drops the target reference before setting the fields
 * to null, so a second call throws IllegalStateException.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mapapp.R;

public class ValueEditTextPreference_ViewBinding implements Unbinder {
    private ValueEditTextPreference target;

    public ValueEditTextPreference_ViewBinding(ValueEditTextPreference target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", TextView.class);
        target.mValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValue'", TextView.class);
    }

    @Override
    public void unbind() {
        ValueEditTextPreference target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mTitle = null;
        target.mSummary = null;
        target.mValue = null;
    }
}
