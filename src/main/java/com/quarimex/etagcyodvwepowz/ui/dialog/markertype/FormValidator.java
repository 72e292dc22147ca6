/*
 * Keeps the dialog's save button enabled only while every registered text rule passes, reached
 * through the SaveButtonHolder after each validation pass.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.markertype;

import android.widget.TextView;

import com.torterel.ui.utils.validation.ValidatingTextWatcher;

public class FormValidator extends com.quarimex.etagcyodvwepowz.ui.base.FormValidator {
    private final SaveButtonHolder listener;

    public FormValidator(SaveButtonHolder listener) {
        this.listener = listener;
    }

    public void validateAll() {
        for (ValidatingTextWatcher watcher : rules) watcher.revalidate();
    }

    // Enables the save button only while every rule is valid
    @Override
    protected void onValidated() {
        boolean allValid = true;
        for (ValidatingTextWatcher watcher : rules) {
            if (!watcher.isValid()) {
                allValid = false;
                break;
            }
        }
        // The button is null once the views are unbound. For example, with the name filled but the
        // icon URL empty, the loop stops at the second rule and the button is disabled.
        if (listener.getSaveButton() != null) listener.getSaveButton().setEnabled(allValid);
    }

    interface SaveButtonHolder {
        TextView getSaveButton();
    }
}
