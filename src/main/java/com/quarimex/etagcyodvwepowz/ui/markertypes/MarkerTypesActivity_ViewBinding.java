/*
 * Connects MarkerTypesActivity to its layout. It looks up the view animator, content layout, list
 * and add button by id, stores them in the activity's fields, and attaches AddButtonListener and
 * RetryButtonListener to the add and retry buttons. Lookups use the required-view helpers, so a
 * missing or wrongly typed view raises an error during construction. unbind reverses all of this
 * and may be called only once.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.torterel.location.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;
import com.torterel.ui.widgets.BetterViewAnimator;

public class MarkerTypesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MarkerTypesActivity target;

  private View addButtonView;

  private View retryButtonView;

  public MarkerTypesActivity_ViewBinding(final MarkerTypesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mMarkerTypesList = Utils.findRequiredViewAsType(source, R.id.marker_types_list, "field 'mMarkerTypesList'", RecyclerView.class);
    // The add button is fetched once as a plain View because it serves both as the mAddButton
    // field and as a click target; the reference is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onAddClick'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new AddButtonListener(this, target));
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryButtonClick'");
    retryButtonView = view;
    view.setOnClickListener(new RetryButtonListener(this, target));
  }

  @Override
  public void unbind() {
    MarkerTypesActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAnimator = null;
    target.mContentLayout = null;
    target.mMarkerTypesList = null;
    target.mAddButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;

    super.unbind();
  }
}
