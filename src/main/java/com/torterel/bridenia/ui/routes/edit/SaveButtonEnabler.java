/*
 * Enables a row's save button only while every validation rule registered through the
 * FormValidator builder methods passes. onValidated recomputes this after validation, and
 * refreshFields revalidates each rule so the button state is correct right after binding.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.widget.ImageView;

import com.quarimex.etagcyodvwepowz.ui.base.FormValidator;
import com.torterel.location.ui.utils.TextWatchers;

/**
 * Enables a button based on the validation of a set of {@link TextWatchers.ValidatingTextWatcher} instances.
 */
public class SaveButtonEnabler extends FormValidator {

    interface ButtonProvider {

        ImageView getButton();
    }

    private final ButtonProvider buttonProvider;

    public SaveButtonEnabler(ButtonProvider buttonProvider) {
        this.buttonProvider = buttonProvider;
    }

    public void refreshFields() {
        // Revalidates every rule, which lets onValidated reset the button without user input.
        for (TextWatchers.ValidatingTextWatcher rule : this.rules) {
            rule.revalidate();
        }
    }

    @Override
    protected void onValidated() {
        boolean valid = true;
        // Stops at the first failing rule; the button is enabled only if none fail.
        for (TextWatchers.ValidatingTextWatcher rule : rules) {
            if (!rule.isValid()) {
                valid = false;
                break;
            }
        }
        // The provider may return null, in which case the button is left untouched.
        if (buttonProvider.getButton() != null) {
            buttonProvider.getButton().setEnabled(valid);
        }
    }


}
