/*
 * Groups the TextWatcher base classes used by the form screens. One is a base whose callbacks do
 * nothing, for watchers that need one method; the other is a named subclass of the validation
 * watcher that adds no behavior of its own.
 */
package com.torterel.location.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarimex.etagcyodvwepowz.ui.base.FormValidator;
import com.torterel.ui.widgets.TextControl;

/**
 * TextWatcher bases shared by the forms.
 */
public final class TextWatchers {

    /**
     * The constructor is private, so the holder class is never instantiated and only its nested
     * classes are used.
     */
    private TextWatchers() {
    }

    /**
     * Does nothing on any callback, so subclasses override only the one they need.
     */
    public static class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * The forms' name for the validating watcher: validates the control's text on each change.
     */
    public static class ValidatingTextWatcher extends com.torterel.ui.utils.validation.ValidatingTextWatcher {

        /**
         * Passes the control, message resource id and validator unchanged to the superclass
         * constructor.
         */
        public ValidatingTextWatcher(TextControl textControl, int messageResId, FormValidator.TextValidator validator) {
            super(textControl, messageResId, validator);
        }
    }
}
