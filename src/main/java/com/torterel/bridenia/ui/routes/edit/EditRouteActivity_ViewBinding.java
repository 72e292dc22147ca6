/*
 * Binds the animator and list views of an EditRouteActivity layout into the activity's fields, and
 * routes add-button clicks through AddClickListener to onAddClick. unbind must follow the
 * constructor once: it nulls those fields, detaches the click listener and then unbinds the base
 * class. A second unbind call throws.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.torterel.bridenia.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;
import com.torterel.ui.widgets.BetterViewAnimator;

public class EditRouteActivity_ViewBinding extends BaseActivity_ViewBinding {

    private EditRouteActivity target;

    private View addButton;

    public EditRouteActivity_ViewBinding(EditRouteActivity target, View source) {

        super(target, source);
        this.target = target;

        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.route_field_list, "field 'mList'", RecyclerView.class);
        // The required lookup fails when the layout lacks add_button; the reference is kept so
        // unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.add_button, "method 'onAddClick'");
        this.addButton = view;
        view.setOnClickListener(new AddClickListener(this, target));
    }

    @Override
    public void unbind() {

        EditRouteActivity target = this.target;
        // A cleared target marks this binding as already unbound, so a repeat call fails loudly.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mViewAnimator = null;
        target.mList = null;

        addButton.setOnClickListener(null);
        addButton = null;

        super.unbind();
    }
}
