/*
 * Extends the shared form validator with a link back to the activity's save menu item. After
 * validation it enables that item only when every rule in the inherited rules list passes, and
 * showErrors reruns all rules on demand.
 */
package com.bellatec.locations.ui.favorites.edit;

import android.view.MenuItem;


import com.torterel.location.ui.utils.TextWatchers;

public class FormValidator extends com.quarimex.etagcyodvwepowz.ui.base.FormValidator {
    private final MenuProvider listener;

    public FormValidator(MenuProvider listener) {
        this.listener = listener;
    }

    public void showErrors() {
        for(TextWatchers.ValidatingTextWatcher rule : this.rules) {
            rule.revalidate();
        }
    }

    // Enables the save item only while every field is valid
    @Override
    protected void onValidated() {
        boolean valid = true;

        for(TextWatchers.ValidatingTextWatcher textWatcher : this.rules) {
            if(!textWatcher.isValid()) {
                valid = false;
                break;
            }
        }

        // Null before the menu is created, in which case the result is dropped.
        if(this.listener.getSaveItem() != null) {
            this.listener.getSaveItem().setEnabled(valid);
        }
    }

    interface MenuProvider {
        MenuItem getSaveItem();
    }
}
