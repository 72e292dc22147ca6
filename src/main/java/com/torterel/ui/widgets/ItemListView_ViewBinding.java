/*
 * Fills ItemListView's five view fields by id and attaches click listener objects, built from this
 * binding and the target, to the action and cancel views. The binding keeps references to those
 * two views so unbind can detach their listeners. Every lookup is required, so each of the view's
 * layouts must contain all of these ids. A binding can be cleared only once.
 */
package com.torterel.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.R;

public class ItemListView_ViewBinding implements Unbinder {
    private ItemListView target;

    private View actionButton;
    private View cancelButton;

    public ItemListView_ViewBinding(ItemListView target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The action view is both a field and a click source, so it is looked up once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'onActionClick'");
        target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", TextView.class);
        actionButton = view;
        actionButton.setOnClickListener(
			new com.torterel.ui.widgets.ItemListActionClickListener(this, target));
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", TextControl.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'mEmptyMessage'", TextView.class);

        // The cancel view has no field on the target; only this binding keeps a reference to it.
        cancelButton = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
        cancelButton.setOnClickListener(
			new com.torterel.ui.widgets.ItemListCancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        ItemListView target = this.target;
        // Clearing target first means a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mActionButton = null;
        target.mSearch = null;
        target.mList = null;
        target.mEmptyMessage = null;

        // Detaching the listeners means clicks no longer reach the target after unbind.
        actionButton.setOnClickListener(null);
        actionButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
