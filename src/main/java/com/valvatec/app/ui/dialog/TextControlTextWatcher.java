/*
 * Checks the fragment's text field on every edit and writes straight to its mTextControl and
 * mSaveButton fields: null or empty text shows the required-field error and disables saving, and
 * any other text clears the error and enables saving.
 */
package com.valvatec.app.ui.dialog;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.location.ui.utils.TextWatchers.SimpleTextWatcher;

class TextControlTextWatcher extends SimpleTextWatcher {
  final TextControlDialogFragment fragment;

  TextControlTextWatcher(TextControlDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
    if (text == null || text.length() == 0) {
      fragment.mTextControl.setError(R.string.field_required);
      fragment.mSaveButton.setEnabled(false);
    } else {
      fragment.mTextControl.clearError();
      fragment.mSaveButton.setEnabled(true);
    }
  }
}
