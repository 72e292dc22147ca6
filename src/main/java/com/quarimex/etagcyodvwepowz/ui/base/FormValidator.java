/*
 * Collects text-field validation rules for a form. Each add method wraps a control, an error
 * message id and one of four rule objects in a ValidatingTextWatcher, registers it on the control
 * and keeps it in rules. Every rule reports back through onValidated, which subclasses implement,
 * and the add methods return this so calls can be chained.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import com.torterel.location.ui.utils.TextWatchers.ValidatingTextWatcher;
import com.torterel.ui.widgets.TextControl;

import java.util.ArrayList;
import java.util.List;

public abstract class FormValidator {

    /**
     * One instance of each rule is shared by all controls of that kind; the rules hold no
     * per-control state, only a reference back to this validator.
     */
    private TextValidator requiredRule = new RequiredTextRule(this);
    private TextValidator optionalDecimalRule = new OptionalDecimalRule(this);
    private TextValidator decimalRule = new DecimalRule(this);
    private TextValidator integerRule = new IntegerRule(this);
    /**
     * Keeps every watcher in the order it was added, so subclasses can reach them; adding the same
     * control twice adds a second watcher.
     */
    protected List<ValidatingTextWatcher> rules = new ArrayList<>();

    protected abstract void onValidated();

    public FormValidator addRequired(TextControl control, int messageResId) {
        ValidatingTextWatcher textWatcher = new ValidatingTextWatcher(control, messageResId, requiredRule);
        control.addTextWatcher(textWatcher);
        rules.add(textWatcher);
        return this;
    }

    public FormValidator addOptionalDecimal(TextControl control, int messageResId) {
        ValidatingTextWatcher textWatcher = new ValidatingTextWatcher(control, messageResId, optionalDecimalRule);
        control.addTextWatcher(textWatcher);
        rules.add(textWatcher);
        return this;
    }

    public FormValidator addDecimal(TextControl control, int messageResId) {
        ValidatingTextWatcher textWatcher = new ValidatingTextWatcher(control, messageResId, decimalRule);
        control.addTextWatcher(textWatcher);
        rules.add(textWatcher);
        return this;
    }

    public FormValidator addInteger(TextControl control, int messageResId) {
        ValidatingTextWatcher textWatcher = new ValidatingTextWatcher(control, messageResId, integerRule);
        control.addTextWatcher(textWatcher);
        rules.add(textWatcher);
        return this;
    }

    public interface TextValidator {
        boolean validate(TextControl control, CharSequence text, int messageId);
        void onValidated();
    }
}
