/*
 * Validation rule that fails on null or empty text and passes anything else, and passes
 * onValidated on to its FormValidator.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import com.torterel.ui.widgets.TextControl;

class RequiredTextRule implements FormValidator.TextValidator {

    final FormValidator validator;

    RequiredTextRule(FormValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean validate(TextControl control, CharSequence text, int messageResId) {
        boolean valid;
        // Only the length is checked, so a field holding just spaces counts as filled.
        if (text == null || text.length() == 0) {
            control.setError(messageResId);
            valid = false;
        } else {
            control.clearError();
            valid = true;
        }

        return valid;
    }

    @Override
    public void onValidated() {
        validator.onValidated();
    }
}
