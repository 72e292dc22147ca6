/*
 * Keeps the fragment's update button and package-name error in step with the field's text by
 * writing straight into the fragment's mPackageNameText and mUpdateButton, so both must exist
 * before the first text change arrives.
 */
package com.valvatec.app.ui.dialog;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.location.ui.utils.TextWatchers.SimpleTextWatcher;

/**
 * The package name is required: while the field is empty the update button stays disabled and the
 * required-field error shows.
 */
class PackageNameTextWatcher extends SimpleTextWatcher {
  final PrivacyModeUpdateDialogFragment fragment;

  PackageNameTextWatcher(PrivacyModeUpdateDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Runs on every edit, so the button state always matches the current text; null text counts as
   * empty.
   */
  @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
    if (text == null || text.length() == 0) {
      fragment.mPackageNameText.setError(R.string.field_required);
      fragment.mUpdateButton.setEnabled(false);
    } else {
      fragment.mPackageNameText.clearError();
      fragment.mUpdateButton.setEnabled(true);
    }
  }
}
