/*
 * Binds the title, text control and Save button into the fragment's fields from the inflated view,
 * failing if any id is missing or has the wrong type. It also attaches click listeners to Save and
 * Cancel; Cancel gets only a listener, not a field. unbind clears the three fields, detaches both
 * listeners, and may run only once.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.ui.widgets.TextControl;

public class TextControlDialogFragment_ViewBinding implements Unbinder {
  private TextControlDialogFragment target;

  private View saveButtonView;

  private View cancelButtonView;

  public TextControlDialogFragment_ViewBinding(final TextControlDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTextControl = Utils.findRequiredViewAsType(source, R.id.text_control, "field 'mTextControl'", TextControl.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onSaveClick'");
    target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", TextView.class);
    saveButtonView = view;
    view.setOnClickListener(new TextControlSaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new TextControlCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    TextControlDialogFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTextControl = null;
    target.mSaveButton = null;

    // Removing the listeners drops the views' references to the binding and the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
