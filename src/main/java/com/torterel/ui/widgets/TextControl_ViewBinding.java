/*
 * Finds TextControl's EditText by id control in the source view and assigns it to mControl,
 * failing if it is missing or of another type. unbind sets it to null, and a second call throws.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mapapp.R;

public class TextControl_ViewBinding implements Unbinder {
    private TextControl target;

    public TextControl_ViewBinding(TextControl target, View source) {
        this.target = target;

        target.mControl = Utils.findRequiredViewAsType(source, R.id.control, "field 'mControl'", EditText.class);
    }

    @Override
    public void unbind() {
        TextControl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mControl = null;
    }
}
