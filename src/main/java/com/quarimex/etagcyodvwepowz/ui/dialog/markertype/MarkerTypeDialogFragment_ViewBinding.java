/*
 * Binds the dialog's views into the fragment's fields and wires the save and cancel buttons to its
 * click methods, then undoes all of it on unbind. Each required lookup throws if the layout lacks
 * that id, and the two button views are kept so their click listeners can be cleared later.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.markertype;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.ui.widgets.TextControl;

public class MarkerTypeDialogFragment_ViewBinding implements Unbinder {
    private MarkerTypeDialogFragment target;

    /**
     * Held only so unbind can clear this view's click listener.
     */
    private View saveButtonClickListener;
    private View cancelButtonClickListener;

    public MarkerTypeDialogFragment_ViewBinding(final MarkerTypeDialogFragment target, View view) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(view, R.id.name, "field 'mName'", TextControl.class);
        target.mIconUrl = Utils.findRequiredViewAsType(view, R.id.icon_url, "field 'mIconUrl'", TextControl.class);
        View saveButton = Utils.findRequiredView(view, R.id.save_button, "field 'mSaveButton' and method 'onSaveClick'");
        target.mSaveButton = Utils.castView(saveButton, R.id.save_button, "field 'mSaveButton'", TextView.class);
        saveButtonClickListener = saveButton;
        saveButton.setOnClickListener(new SaveClickListener(this, target));
        // The view parameter is reused for the cancel button, so every lookup from the root view
        // must happen before this line.
        view = Utils.findRequiredView(view, R.id.cancel_button, "method 'onCancelClick'");
        cancelButtonClickListener = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        MarkerTypeDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of touching the fields again.
        this.target = null;

        target.mTitle = null;
        target.mName = null;
        target.mIconUrl = null;
        target.mSaveButton = null;

        saveButtonClickListener.setOnClickListener(null);
        saveButtonClickListener = null;
        cancelButtonClickListener.setOnClickListener(null);
        cancelButtonClickListener = null;
    }
}
