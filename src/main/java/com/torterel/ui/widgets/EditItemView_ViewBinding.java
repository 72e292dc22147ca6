/*
 * Fills EditItemView's title, name and save button fields and attaches click listener objects,
 * built from this binding and the target, to the save and cancel views. The binding keeps its own
 * references to those two views so unbind can detach their listeners. A binding can be cleared
 * only once.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.R;

public class EditItemView_ViewBinding implements Unbinder {
    private EditItemView target;

    private View saveButton;
    private View cancelButton;

    public EditItemView_ViewBinding(EditItemView target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mName'", TextControl.class);
        // The save view is both a field and a click source, so it is looked up once here and then
        // cast to its field type.
        View view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onSaveClick'");
        target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", TextView.class);

        saveButton = view;
        saveButton.setOnClickListener(
			new com.torterel.ui.widgets.EditSaveClickListener(this, target));
        // The cancel view has no field on the target; only this binding keeps a reference to it.
        cancelButton = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
        cancelButton.setOnClickListener(
			new com.torterel.ui.widgets.EditItemCancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        EditItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind throws.
        this.target = null;

        target.mTitle = null;
        target.mName = null;
        target.mSaveButton = null;

        // Removing the listeners means these buttons no longer reach the target after unbind.
        saveButton.setOnClickListener(null);
        saveButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
