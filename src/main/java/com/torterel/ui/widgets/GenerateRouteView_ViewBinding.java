/*
 * Fills GenerateRouteView's five view fields by id and attaches click listener objects, built from
 * this binding and the target, to the cancel and generate views. Neither button is a field on the
 * target, so this binding keeps them in order to detach their listeners in unbind. Every lookup is
 * required, so an inflated layout that lacks any of these ids fails during binding. A binding can
 * be cleared only once.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.R;

public class GenerateRouteView_ViewBinding implements Unbinder {
    private GenerateRouteView target;

    private View cancelButton;
    private View generateButton;

    public GenerateRouteView_ViewBinding(GenerateRouteView target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or has the wrong type; the quoted text names
        // the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRandomButton = Utils.findRequiredViewAsType(source, R.id.random_button, "field 'mRandomButton'", RadioButton.class);
        target.mCircleButton = Utils.findRequiredViewAsType(source, R.id.circle_button, "field 'mCircleButton'", RadioButton.class);
        target.mMarkerCount = Utils.findRequiredViewAsType(source, R.id.marker_count, "field 'mMarkerCount'", TextControl.class);
        target.mOffset = Utils.findRequiredViewAsType(source, R.id.offset, "field 'mOffset'", TextControl.class);

        // The quoted text names the handler method so a failed lookup can be traced.
        cancelButton = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
        cancelButton.setOnClickListener(
			new com.torterel.ui.widgets.GenerateRouteCancelClickListener(this, target));
        generateButton = Utils.findRequiredView(source, R.id.generate_button, "method 'onGenerateClick'");
        generateButton.setOnClickListener(
			new com.torterel.ui.widgets.GenerateRouteGenerateClickListener(this, target));
    }

    @Override
    public void unbind() {
        GenerateRouteView target = this.target;
        // Clearing target first means a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRandomButton = null;
        target.mCircleButton = null;
        target.mMarkerCount = null;
        target.mOffset = null;

        // After this the buttons no longer forward clicks to the view.
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        generateButton.setOnClickListener(null);
        generateButton = null;
    }
}
