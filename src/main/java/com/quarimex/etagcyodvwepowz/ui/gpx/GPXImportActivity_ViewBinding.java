/*
 * Connects the GPX import screen's views to its activity. The constructor looks up the animator
 * and the waypoints, tracks and routes buttons and stores them in the activity's fields. It also
 * attaches a click listener to each of those buttons and to the retry button. unbind reverses all
 * of this and then hands over to the base binding, and it may run only once per binding.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;
import com.torterel.ui.widgets.BetterViewAnimator;

/**
 * Binds the import screen's animator and its three list buttons, and the retry button.
 */
public class GPXImportActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind, so a null here marks a binding that was already
     * cleared.
     */
    private GPXImportActivity target;

    /**
     * Kept only so unbind can detach the listeners later; the retry button has no field on the
     * activity, so this is its only reference.
     */
    private View wayPointsButtonView;
    private View tracksButtonView;
    private View routesButtonView;
    private View retryButtonView;

    public GPXImportActivity_ViewBinding(GPXImportActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The required lookups throw when the id is missing from the layout, so a layout change
        // fails at binding time instead of leaving a null field to crash later.
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
        // One lookup serves three purposes: the cast into the field, the listener and the
        // reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.waypoints_button, "field 'mWayPointsButton' and method 'onWayPointsClick'");
        target.mWayPointsButton = Utils.castView(view, R.id.waypoints_button, "field 'mWayPointsButton'", Button.class);
        wayPointsButtonView = view;
        // Each listener is given both this binding and the target, so it holds references to both
        // until unbind removes it.
        view.setOnClickListener(new WayPointsClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tracks_button, "field 'mTracksButton' and method 'onTracksClick'");
        target.mTracksButton = Utils.castView(view, R.id.tracks_button, "field 'mTracksButton'", Button.class);
        tracksButtonView = view;
        view.setOnClickListener(new TracksClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.routes_button, "field 'mRoutesButton' and method 'onRoutesClick'");
        target.mRoutesButton = Utils.castView(view, R.id.routes_button, "field 'mRoutesButton'", Button.class);
        routesButtonView = view;
        view.setOnClickListener(new RoutesClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryButtonClick'");
        retryButtonView = view;
        view.setOnClickListener(new RetryClickListener(this, target));
    }

    @Override
    public void unbind() {
        GPXImportActivity target = this.target;
        // A second unbind fails here rather than dereferencing the view references, which are
        // already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so a failure in the steps below still leaves the
        // binding marked as unbound.
        this.target = null;

        target.mViewAnimator = null;
        target.mWayPointsButton = null;
        target.mTracksButton = null;
        target.mRoutesButton = null;

        // The listeners hold this binding and the activity, so they are detached before the view
        // references are dropped.
        wayPointsButtonView.setOnClickListener(null);
        wayPointsButtonView = null;
        tracksButtonView.setOnClickListener(null);
        tracksButtonView = null;
        routesButtonView.setOnClickListener(null);
        routesButtonView = null;
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;

        // The base binding clears its own views last, after this subclass has finished.
        super.unbind();
    }
}
