/*
 * Validation rule like the decimal check, except that empty or null text passes: blank fields
 * clear the error and count as valid.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import com.torterel.ui.widgets.TextControl;

class OptionalDecimalRule implements FormValidator.TextValidator {

    final FormValidator validator;

    OptionalDecimalRule(FormValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean validate(TextControl control, CharSequence text, int messageResId) {
        boolean valid;
        try {
            // Parsing is skipped for empty text, so "" passes while "abc" throws and sets the
            // error.
            if (text != null && text.length() != 0) Double.parseDouble(text.toString());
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
