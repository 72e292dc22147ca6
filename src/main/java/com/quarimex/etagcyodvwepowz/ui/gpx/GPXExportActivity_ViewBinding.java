/*
 * Looks up each required view by id and stores it in the target activity's fields; a missing view
 * or one of the wrong type fails at once with a message naming the field. The add button view is
 * kept so that unbind can detach its click listener. unbind clears the fields and can run only
 * once.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;
import com.torterel.ui.widgets.BetterViewAnimator;

/**
 * Binds the export screen's animator, list and add button with its click handler.
 */
public class GPXExportActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GPXExportActivity target;

    private View addButtonView;

    public GPXExportActivity_ViewBinding(GPXExportActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.export_list, "field 'mList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onAddClick'");
        target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", FloatingActionButton.class);
        addButtonView = view;
        // The listener holds both this binding and the target until unbind removes it.
        view.setOnClickListener(new AddClickListener(this, target));
    }

    @Override
    public void unbind() {
        GPXExportActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewAnimator = null;
        target.mList = null;
        target.mAddButton = null;

        // Removing the listener drops the button's references to the binding and the activity.
        addButtonView.setOnClickListener(null);
        addButtonView = null;

        super.unbind();
    }
}
