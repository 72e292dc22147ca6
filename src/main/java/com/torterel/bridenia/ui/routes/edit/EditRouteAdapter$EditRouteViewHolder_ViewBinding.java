/*
 * Fills the header holder's name and sort-order text controls from the row view; both ids are
 * required. unbind clears them once and throws on a repeat call.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.bridenia.R;
import com.torterel.ui.widgets.TextControl;

public class EditRouteAdapter$EditRouteViewHolder_ViewBinding implements Unbinder {

    private EditRouteAdapter.EditRouteViewHolder holder;

    public EditRouteAdapter$EditRouteViewHolder_ViewBinding(
            EditRouteAdapter.EditRouteViewHolder holder, View view) {
        this.holder = holder;

        holder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextControl.class);
        holder.sortOrder = Utils.findRequiredViewAsType(view, R.id.sort_order, "field 'sortOrder'", TextControl.class);
    }

    @Override
    public void unbind() {

        EditRouteAdapter.EditRouteViewHolder holder = this.holder;
        // A null holder means unbind already ran.
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;

        holder.name = null;
        holder.sortOrder = null;
    }
}
