/*
 * Connects a RouteMapView to its inflated layout. The constructor fills the target's view fields
 * by id and attaches one listener to each interactive view: click listeners on plain views, and
 * checked-change listeners on views cast to CompoundButton. Each listener is built from this
 * binding and the target, and each view that gets one is also stored in a private field so it can
 * be detached later. unbind clears the target's view fields, removes every listener it attached,
 * then drops its own references, and it may run only once.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.quarimex.etagcyodvwepowz.R;

public class RouteMapView_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind; null here means the bindings were already
	 * cleared.
	 */
	private RouteMapView target;

	/**
	 * These views carry the listeners that unbind must remove. Some are also copied into target
	 * fields, but the stop, teleport-start, options-title, move, both save, both share, add-marker
	 * and move accept/cancel views are held only here.
	 */
	private View closeView;
	private View routeLoopView;
	private View routeReverseView;
	private View routeWalkStartView;
	private View startRouteView;
	private View generateRouteView;
	private View routesView;
	private View saveRouteView;
	private View clearRouteView;
	private View copyView;
	private View deleteView;
	private View customMarkersView;
	private View teleportToLocationView;
	private View routeStopView;
	private View routeTeleportStartView;
	private View routeOptionsTitleView;
	private View moveView;
	private View saveView;
	private View customMarkerSaveView;
	private View shareView;
	private View customMarkerShareView;
	private View addMarkerView;
	private View acceptMoveMarkerView;
	private View cancelMoveMarkerView;

	public RouteMapView_ViewBinding(final RouteMapView target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws IllegalStateException with the quoted description when the
		// id is missing from source or the view is not of the requested type, so an incomplete
		// layout fails binding at once.
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
		// For a view that is both a field and a listener target, findRequiredView locates it once,
		// castView checks its type for the field, and the same untyped reference is kept for
		// unbind.
		view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onCloseClick'");
		target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", FrameLayout.class);
		closeView = view;
		view.setOnClickListener(new RouteMapCloseClickListener(this, target));
		target.mRouteOptionsLayout = Utils.findRequiredViewAsType(source, R.id.route_options_layout, "field 'mRouteOptionsLayout'", LinearLayout.class);
		target.mRouteOptionsImage = Utils.findRequiredViewAsType(source, R.id.route_options_image, "field 'mRouteOptionsImage'", ImageView.class);
		target.mRouteOptions = Utils.findRequiredViewAsType(source, R.id.route_options, "field 'mRouteOptions'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.route_loop_button, "field 'mRouteLoopButton' and method 'onRouteLoopCheckChange'");
		target.mRouteLoopButton = Utils.castView(view, R.id.route_loop_button, "field 'mRouteLoopButton'", RadioButton.class);
		// Radio buttons report through checked-change listeners, which CompoundButton declares,
		// hence the cast when attaching; RadioButton extends CompoundButton, so the cast holds for
		// this view.
		routeLoopView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new RouteMapLoopCheckListener(this, target));
		view = Utils.findRequiredView(source, R.id.route_reverse_button, "field 'mRouteReverseButton' and method 'onRouteReverseCheckChange'");
		target.mRouteReverseButton = Utils.castView(view, R.id.route_reverse_button, "field 'mRouteReverseButton'", RadioButton.class);
		routeReverseView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new RouteMapReverseCheckListener(this, target));
		view = Utils.findRequiredView(source, R.id.route_walk_start_button, "field 'mRouteWalkStartButton' and method 'onRouteWalkStartClick'");
		target.mRouteWalkStartButton = Utils.castView(view, R.id.route_walk_start_button, "field 'mRouteWalkStartButton'", RadioButton.class);
		routeWalkStartView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new RouteMapWalkStartCheckListener(this, target));
		// The start-route control is a LinearLayout that takes clicks; its text lives in the
		// separate TextView bound just after, so changing the label goes through
		// mStartRouteButtonText.
		view = Utils.findRequiredView(source, R.id.start_route_button, "field 'mStartRouteButton' and method 'onStartRouteClick'");
		target.mStartRouteButton = Utils.castView(view, R.id.start_route_button, "field 'mStartRouteButton'", LinearLayout.class);
		startRouteView = view;
		view.setOnClickListener(new RouteMapStartRouteClickListener(this, target));
		target.mStartRouteButtonText = Utils.findRequiredViewAsType(source, R.id.start_route_button_text, "field 'mStartRouteButtonText'", TextView.class);
		view = Utils.findRequiredView(source, R.id.generate_route_button, "field 'mGenerateRouteButton' and method 'onGenerateRouteClick'");
		target.mGenerateRouteButton = Utils.castView(view, R.id.generate_route_button, "field 'mGenerateRouteButton'", LinearLayout.class);
		generateRouteView = view;
		view.setOnClickListener(new RouteMapGenerateRouteClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.routes_button, "field 'mRoutesButton' and method 'onRoutesClick'");
		target.mRoutesButton = Utils.castView(view, R.id.routes_button, "field 'mRoutesButton'", LinearLayout.class);
		routesView = view;
		view.setOnClickListener(new RouteMapRoutesClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.save_route_button, "field 'mSaveRouteButton' and method 'onSaveRouteClick'");
		target.mSaveRouteButton = Utils.castView(view, R.id.save_route_button, "field 'mSaveRouteButton'", LinearLayout.class);
		saveRouteView = view;
		view.setOnClickListener(new RouteMapSaveRouteClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.clear_route_button, "field 'mClearRouteButton' and method 'onClearRouteClick'");
		target.mClearRouteButton = Utils.castView(view, R.id.clear_route_button, "field 'mClearRouteButton'", LinearLayout.class);
		clearRouteView = view;
		view.setOnClickListener(new RouteClearClickListener(this, target));
		// Container fields bound with findRequiredViewAsType get no listener and no private field
		// here; unbind only nulls them on the target.
		target.mMoveMarkerActionButtons = Utils.findRequiredViewAsType(source, R.id.move_marker_action_buttons, "field 'mMoveMarkerActionButtons'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.copy_button, "field 'mCopyButton' and method 'onCopyClick'");
		target.mCopyButton = Utils.castView(view, R.id.copy_button, "field 'mCopyButton'", TextView.class);
		copyView = view;
		view.setOnClickListener(new RouteMapCopyClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.delete_button, "field 'mDeleteButton' and method 'onDeleteClick'");
		target.mDeleteButton = Utils.castView(view, R.id.delete_button, "field 'mDeleteButton'", TextView.class);
		deleteView = view;
		view.setOnClickListener(new RouteMapDeleteClickListener(this, target));
		target.mMovingActionButtons = Utils.findRequiredViewAsType(source, R.id.moving_action_buttons, "field 'mMovingActionButtons'", LinearLayout.class);
		target.mCustomMarkerActionButtons = Utils.findRequiredViewAsType(source, R.id.custom_marker_action_buttons, "field 'mCustomMarkerActionButtons'", LinearLayout.class);
		target.mCustomMarkersButtonLayout = Utils.findRequiredViewAsType(source, R.id.custom_markers_button_layout, "field 'mCustomMarkersButtonLayout'", FrameLayout.class);
		// A Switch is also a CompoundButton, so this toggle gets a checked-change listener like
		// the radio buttons above.
		view = Utils.findRequiredView(source, R.id.custom_markers_button, "field 'mCustomMarkersButton' and method 'onCustomMarkersCheckChange'");
		target.mCustomMarkersButton = Utils.castView(view, R.id.custom_markers_button, "field 'mCustomMarkersButton'", Switch.class);
		customMarkersView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new RouteMapCustomMarkersCheckListener(this, target));
		view = Utils.findRequiredView(source, R.id.teleport_to_location_button, "field 'mTeleportToLocationButton' and method 'onTeleportToLocationClick'");
		target.mTeleportToLocationButton = Utils.castView(view, R.id.teleport_to_location_button, "field 'mTeleportToLocationButton'", Button.class);
		teleportToLocationView = view;
		view.setOnClickListener(new RouteMapTeleportClickListener(this, target));
		target.mDistanceInfo = Utils.findRequiredViewAsType(source, R.id.distance_info, "field 'mDistanceInfo'", TextView.class);
		// This view goes through no castView type check before the CompoundButton cast, so a
		// non-checkable view under this id throws ClassCastException here rather than the
		// descriptive IllegalStateException.
		view = Utils.findRequiredView(source, R.id.route_stop_button, "method 'onRouteStopCheckChange'");
		routeStopView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new RouteMapStopCheckListener(this, target));
		view = Utils.findRequiredView(source, R.id.route_teleport_start_button, "method 'onRouteTeleportStartClick'");
		routeTeleportStartView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new RouteMapTeleportStartCheckListener(this, target));
		view = Utils.findRequiredView(source, R.id.route_options_title, "method 'onRouteOptionsTitleClick'");
		routeOptionsTitleView = view;
		view.setOnClickListener(new RouteMapOptionsTitleClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.move_button, "method 'onMoveClick'");
		moveView = view;
		view.setOnClickListener(new RouteMapMoveClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveClick'");
		saveView = view;
		view.setOnClickListener(new RouteMapSaveClickListener(this, target));
		// save_button and custom_marker_save_button are separate views with separate listener
		// objects even though both descriptions name onSaveClick, and the same holds for the two
		// share buttons below.
		view = Utils.findRequiredView(source, R.id.custom_marker_save_button, "method 'onSaveClick'");
		customMarkerSaveView = view;
		view.setOnClickListener(new RouteMapSaveButtonClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.share_button, "method 'onShareClick'");
		shareView = view;
		view.setOnClickListener(new RouteMapShareClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.custom_marker_share_button, "method 'onShareClick'");
		customMarkerShareView = view;
		view.setOnClickListener(new RouteMapShareButtonClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.add_marker_button, "method 'onAddMarkerClick'");
		addMarkerView = view;
		view.setOnClickListener(new RouteMapAddMarkerClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.accept_move_marker_button, "method 'onAcceptMoveClick'");
		acceptMoveMarkerView = view;
		view.setOnClickListener(new RouteMapAcceptMoveClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.cancel_move_marker_button, "method 'onCancelMoveClick'");
		cancelMoveMarkerView = view;
		view.setOnClickListener(new RouteMapCancelMoveClickListener(this, target));
	}

	@Override
	public void unbind() {
		RouteMapView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target before any other step means a repeated unbind throws at the check above
		// instead of calling setOnClickListener on fields that are already null.
		this.target = null;

		// Only fields the constructor assigned are nulled, which releases the target's references
		// to the views of this layout.
		target.mMapView = null;
		target.mCloseButton = null;
		target.mRouteOptionsLayout = null;
		target.mRouteOptionsImage = null;
		target.mRouteOptions = null;
		target.mRouteLoopButton = null;
		target.mRouteReverseButton = null;
		target.mRouteWalkStartButton = null;
		target.mStartRouteButton = null;
		target.mStartRouteButtonText = null;
		target.mGenerateRouteButton = null;
		target.mRoutesButton = null;
		target.mSaveRouteButton = null;
		target.mClearRouteButton = null;
		target.mMoveMarkerActionButtons = null;
		target.mCopyButton = null;
		target.mDeleteButton = null;
		target.mMovingActionButtons = null;
		target.mCustomMarkerActionButtons = null;
		target.mCustomMarkersButtonLayout = null;
		target.mCustomMarkersButton = null;
		target.mTeleportToLocationButton = null;
		target.mDistanceInfo = null;

		// Each view gets back the kind of listener it was given, set to null: click listeners
		// through setOnClickListener, and checked-change listeners through the CompoundButton
		// cast.
		closeView.setOnClickListener(null);
		closeView = null;
		((CompoundButton) routeLoopView).setOnCheckedChangeListener(null);
		routeLoopView = null;
		((CompoundButton) routeReverseView).setOnCheckedChangeListener(null);
		routeReverseView = null;
		((CompoundButton) routeWalkStartView).setOnCheckedChangeListener(null);
		routeWalkStartView = null;
		startRouteView.setOnClickListener(null);
		startRouteView = null;
		generateRouteView.setOnClickListener(null);
		generateRouteView = null;
		routesView.setOnClickListener(null);
		routesView = null;
		saveRouteView.setOnClickListener(null);
		saveRouteView = null;
		clearRouteView.setOnClickListener(null);
		clearRouteView = null;
		copyView.setOnClickListener(null);
		copyView = null;
		deleteView.setOnClickListener(null);
		deleteView = null;
		((CompoundButton) customMarkersView).setOnCheckedChangeListener(null);
		customMarkersView = null;
		teleportToLocationView.setOnClickListener(null);
		teleportToLocationView = null;
		((CompoundButton) routeStopView).setOnCheckedChangeListener(null);
		routeStopView = null;
		((CompoundButton) routeTeleportStartView).setOnCheckedChangeListener(null);
		routeTeleportStartView = null;
		routeOptionsTitleView.setOnClickListener(null);
		routeOptionsTitleView = null;
		moveView.setOnClickListener(null);
		moveView = null;
		saveView.setOnClickListener(null);
		saveView = null;
		customMarkerSaveView.setOnClickListener(null);
		customMarkerSaveView = null;
		shareView.setOnClickListener(null);
		shareView = null;
		customMarkerShareView.setOnClickListener(null);
		customMarkerShareView = null;
		addMarkerView.setOnClickListener(null);
		addMarkerView = null;
		acceptMoveMarkerView.setOnClickListener(null);
		acceptMoveMarkerView = null;
		// After this final pair, the binding holds no reference to the target or to any view.
		cancelMoveMarkerView.setOnClickListener(null);
		cancelMoveMarkerView = null;
	}
}
