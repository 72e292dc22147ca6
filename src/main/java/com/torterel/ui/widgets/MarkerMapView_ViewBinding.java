/*
 * Wires a MarkerMapView to the views of its inflated layout. The constructor looks up the map and
 * two button rows into the target's fields. It also attaches click listeners, each built from this
 * binding and the target, to four buttons, and keeps each button so unbind can detach it later.
 * unbind may run once; it drops the target and every reference the constructor set.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.quarimex.etagcyodvwepowz.R;

public class MarkerMapView_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, which treats null here as the sign that the
	 * bindings were already cleared.
	 */
	private MarkerMapView target;

	/**
	 * Kept only so unbind can remove the click listener, since the target has no field for these
	 * four buttons.
	 */
	private View moveView;
	private View deleteView;
	private View acceptMoveMarkerView;
	private View cancelMoveMarkerView;

	public MarkerMapView_ViewBinding(final MarkerMapView target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
		// is absent from source or the view has another type, so a layout missing any of these ids
		// fails here instead of on first use.
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
		target.mMoveMarkerActionButtons = Utils.findRequiredViewAsType(source, R.id.move_marker_action_buttons, "field 'mMoveMarkerActionButtons'", LinearLayout.class);
		target.mMovingActionButtons = Utils.findRequiredViewAsType(source, R.id.moving_action_buttons, "field 'mMovingActionButtons'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.move_button, "method 'onMoveClick'");
		moveView = view;
		view.setOnClickListener(new MarkerMapMoveClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.delete_button, "method 'onDeleteClick'");
		deleteView = view;
		view.setOnClickListener(new MarkerMapDeleteClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.accept_move_marker_button, "method 'onAcceptMoveClick'");
		acceptMoveMarkerView = view;
		view.setOnClickListener(new MarkerMapAcceptMoveClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.cancel_move_marker_button, "method 'onCancelMoveClick'");
		cancelMoveMarkerView = view;
		view.setOnClickListener(new MarkerMapCancelMoveClickListener(this, target));
	}

	@Override
	public void unbind() {
		MarkerMapView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulled before anything else so that a second unbind call throws at the check above.
		this.target = null;

		target.mMapView = null;
		target.mMoveMarkerActionButtons = null;
		target.mMovingActionButtons = null;

		moveView.setOnClickListener(null);
		moveView = null;
		deleteView.setOnClickListener(null);
		deleteView = null;
		acceptMoveMarkerView.setOnClickListener(null);
		acceptMoveMarkerView = null;
		cancelMoveMarkerView.setOnClickListener(null);
		cancelMoveMarkerView = null;
	}
}
