/*
 * Validation rule that accepts text only if Double.parseDouble can read it, and passes onValidated
 * on to its FormValidator.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import com.torterel.ui.widgets.TextControl;

class DecimalRule implements FormValidator.TextValidator {

    final FormValidator validator;

    DecimalRule(FormValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean validate(TextControl control, CharSequence text, int messageResId) {
        boolean valid;
        try {
            // For example "2.5" and "1e3" pass, while empty text throws and sets the error; null
            // text also fails, through toString.
            Double.parseDouble(text.toString());
            control.clearError();
            valid = true;
        } catch (Exception ex) {
            control.setError(messageResId);
            valid = false;
        }
        return valid;
    }

    @Override
    public void onValidated() {
        validator.onValidated();
    }
}
