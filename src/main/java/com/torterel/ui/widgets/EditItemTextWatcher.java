/*
 * Watches the text of an EditItemView's field and keeps that view's save button enabled state in
 * step with it.
 */
package com.torterel.ui.widgets;

import com.torterel.location.ui.utils.TextWatchers;

/**
 * Enables Save only while the name holds more than whitespace.
 */
class EditItemTextWatcher extends TextWatchers.SimpleTextWatcher {
    final EditItemView view;

    EditItemTextWatcher(EditItemView view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // trim drops leading and trailing whitespace, so "  a " gives length 1 and enables Save,
        // while "   " or empty text gives 0 and disables it. This runs on every change.
        view.mSaveButton.setEnabled(text.toString().trim().length() > 0);
    }
}
