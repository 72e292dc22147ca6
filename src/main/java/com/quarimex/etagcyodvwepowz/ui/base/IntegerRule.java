/*
 * Validation rule that accepts text only if Integer.parseInt can read it, and passes onValidated
 * on to its FormValidator.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import com.torterel.ui.widgets.TextControl;

class IntegerRule implements FormValidator.TextValidator {

    final FormValidator validator;

    IntegerRule(FormValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean validate(TextControl control, CharSequence text, int messageResId) {
        boolean valid;
        try {
            // "42" and "-7" pass, while "1.5", empty text and "2147483648", which overflows int,
            // throw and set the error.
            Integer.parseInt(text.toString());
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
