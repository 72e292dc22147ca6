/*
 * Attaches the activity's view fields to their layout views by id and wires the add and retry
 * buttons to onAddClick and onRetryButtonClick. unbind later clears those fields and click
 * listeners.
 */
package com.lantazo.app.ui.favorites;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;
import com.torterel.ui.widgets.BetterViewAnimator;

public class FavoritesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FavoritesActivity target;

    private View addButtonView;
    private View retryButtonView;

    /**
     * Each required lookup uses the description string in its error when the layout lacks that id.
     * The add button is looked up once as a plain View, because it serves both as a field and as a
     * click target.
     */
    public FavoritesActivity_ViewBinding(FavoritesActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.view_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.mFavoritesList = Utils.findRequiredViewAsType(source, R.id.favorites_list, "field 'mFavoritesList'", RecyclerView.class);
        target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'mEmptyMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onAddClick'");
        target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", FloatingActionButton.class);
        // The clickable views are kept so unbind can detach their listeners.
        addButtonView = view;
        view.setOnClickListener(new AddButtonClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryButtonClick'");
        retryButtonView = view;
        view.setOnClickListener(new RetryClickListener(this, target));
    }

    @Override
    public void unbind() {
        FavoritesActivity target = this.target;
        // unbind is one-shot. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewAnimator = null;
        target.mEmptyLayout = null;
        target.mFavoritesList = null;
        target.mEmptyMessage = null;
        target.mAddButton = null;

        // Removing the listeners stops the buttons from calling into the activity once it is
        // unbound.
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;

        super.unbind();
    }
}
