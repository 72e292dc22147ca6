/*
 * Connects RoutesActivity's views and click handlers to its layout. The constructor looks up each
 * required view by id, assigns it to the activity's fields, and wires the add and retry buttons to
 * onAddClick and onRetryButtonClick through listener objects. unbind reverses this by clearing the
 * fields and the listeners, and throws if it is called a second time. The base binding runs first
 * in the constructor and last in unbind.
 */
package com.bridenia.ui.routes;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torterel.bridenia.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;
import com.torterel.ui.widgets.BetterViewAnimator;

public class RoutesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RoutesActivity target;

    private View addButtonView;
    private View retryButtonView;

    public RoutesActivity_ViewBinding(final RoutesActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has another type.
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.view_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.mRoutesList = Utils.findRequiredViewAsType(source, R.id.routes_list, "field 'mRoutesList'", RecyclerView.class);
        target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'mEmptyMessage'", TextView.class);
        // The add button is both a field and a click target, so it is looked up once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onAddClick'");
        target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", FloatingActionButton.class);
        addButtonView = view;
        view.setOnClickListener(new AddClickListener(this, target));
        // The retry button has no field; only its view is kept so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryButtonClick'");
        retryButtonView = view;
        view.setOnClickListener(new RetryClickListener(this, target));
    }

    @Override
    public void unbind() {
        RoutesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail on the check above.
        this.target = null;

        target.mViewAnimator = null;
        target.mContentLayout = null;
        target.mEmptyLayout = null;
        target.mRoutesList = null;
        target.mEmptyMessage = null;
        target.mAddButton = null;

        // Removing the listeners stops the views from holding on to the activity.
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;

        super.unbind();
    }
}
