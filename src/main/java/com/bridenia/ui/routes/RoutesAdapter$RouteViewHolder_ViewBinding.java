/*
 * Fills a route row's view holder fields from its root view on construction and clears them again
 * on unbind. Each lookup requires a view with that id and type, and otherwise throws, naming the
 * field in the message.
 */
package com.bridenia.ui.routes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.routeeditor.R;

public class RoutesAdapter$RouteViewHolder_ViewBinding implements Unbinder {
    private RoutesAdapter.RouteViewHolder target;

    /**
     * The holder's six view fields are null until this constructor runs, so binding code must not
     * touch them before it.
     */
    public RoutesAdapter$RouteViewHolder_ViewBinding(RoutesAdapter.RouteViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.copyButton = Utils.findRequiredViewAsType(source, R.id.copy_button, "field 'copyButton'", ImageView.class);
        target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ImageView.class);
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
        target.dragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'dragHandle'", ImageView.class);
        target.coordinates = Utils.findRequiredViewAsType(source, R.id.coordinates, "field 'coordinates'", TextView.class);
    }

    @Override
    public void unbind() {
        RoutesAdapter.RouteViewHolder target = this.target;
        // unbind works only once: the target reference is cleared first, so a second call throws
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.copyButton = null;
        target.editButton = null;
        target.deleteButton = null;
        target.dragHandle = null;
        target.coordinates = null;
    }
}
