/*
 * Validator for the route edit form that works over the ValidatingTextWatcher rules held in
 * FormValidator's rules list. It rechecks them on demand, reports whether all pass, and tells an
 * optional ChangeListener after each validation so the save button's state can follow.
 */
package com.torterel.bridenia.ui.routes.edit;

import com.quarimex.etagcyodvwepowz.ui.base.FormValidator;
import com.torterel.location.ui.utils.TextWatchers;

public class EditRouteValidator extends FormValidator {
    private final ChangeListener listener;

    public EditRouteValidator(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Makes each rule check its field again without waiting for a text change.
     */
    public void validateAll() {
        for (TextWatchers.ValidatingTextWatcher rule : this.rules) {
            rule.revalidate();
        }
    }

    /**
     * Stops at the first failing rule; with no rules registered, the form counts as valid.
     */
    public boolean isValid() {
        boolean valid = true;
        for (TextWatchers.ValidatingTextWatcher rule : this.rules) {
            if (!rule.isValid()) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    @Override
    protected void onValidated() {
        // A null listener is allowed; validation then updates no save button.
        if (this.listener != null) {
            this.listener.updateSaveEnabled();
        }
    }

    interface ChangeListener {
        void updateSaveEnabled();
    }
}
