/*
 * Connects CheckBoxControl's three view fields to the children found by id in the source view;
 * unbind later sets those fields to null. A binding can be cleared only once.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.R;

public class CheckBoxControl_ViewBinding implements Unbinder {
    private CheckBoxControl target;

    public CheckBoxControl_ViewBinding(CheckBoxControl target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckBoxControl target = this.target;
        // Clearing target first means a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckbox = null;
        target.mTitle = null;
        target.mDescription = null;
    }
}
