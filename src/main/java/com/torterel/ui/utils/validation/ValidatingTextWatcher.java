/*
 * Validates a TextControl's text each time it changes, using a FormValidator.TextValidator, and
 * keeps the latest result for isValid. Each check passes the control, the text and the message
 * resource id to the validator and then calls its onValidated.
 */
package com.torterel.ui.utils.validation;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarimex.etagcyodvwepowz.ui.base.FormValidator;
import com.torterel.ui.widgets.TextControl;

/**
 * Simple TextWatcher that validates text on change.
 */
public class ValidatingTextWatcher implements TextWatcher {

    private final int messageResId;
    private final TextControl textControl;
    private final FormValidator.TextValidator validator;

    /**
     * Stays false until the first validate call.
     */
    private boolean valid;

    public ValidatingTextWatcher(TextControl textControl, int messageResId, FormValidator.TextValidator validator) {
        this.textControl = textControl;
        this.messageResId = messageResId;
        this.validator = validator;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs with the new text during onTextChanged, so validation happens on every change.
        validate(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // no-op
    }

    /**
     * Checks the control's current text without waiting for an edit.
     */
    public void revalidate() {
        validate(textControl.getText().toString());
    }

    public void validate(String text) {
        // The result is stored before onValidated is called, so isValid already reflects this text
        // during that callback.
        valid = validator.validate(textControl, text, messageResId);
        validator.onValidated();
    }

    public boolean isValid() {
        return valid;
    }
}
