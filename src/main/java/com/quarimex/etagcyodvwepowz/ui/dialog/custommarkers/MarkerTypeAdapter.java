/*
 * RecyclerView adapter that shows one checkbox row per MarkerType, labelled through the
 * markers_new string with the type's name and count. Rows whose count is zero are disabled and
 * start unchecked. Other rows start checked until the user changes them. The user's choices are
 * kept per position in a SparseBooleanArray, and each change is reported to an optional
 * OnMarkerTypeCheckedListener.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.model.MarkerType;

import java.util.List;

public class MarkerTypeAdapter extends RecyclerView.Adapter<MarkerTypeAdapter.MarkerTypeViewHolder> {
	private final Context context;
	private final LayoutInflater inflater;
	private List<MarkerType> markerTypes;
	/**
	 * Keyed by adapter position and holding only positions the user has toggled. Positions with no
	 * entry fall back to the count-based default in onBindViewHolder.
	 */
	private final SparseBooleanArray checked = new SparseBooleanArray();
	/**
	 * Optional and possibly null. It is checked before every call.
	 */
	OnMarkerTypeCheckedListener listener;

	public MarkerTypeAdapter(Context context, List<MarkerType> markerTypes) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.markerTypes = markerTypes;
	}

	@Override
	public MarkerTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = inflater.inflate(R.layout.item_marker_type, parent, false);
		return new MarkerTypeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MarkerTypeViewHolder holder, int position) {
		final MarkerType type = markerTypes.get(position);
		holder.checkbox.setText(context.getString(R.string.markers_new, type.getName(), type.getCount()));
		holder.checkbox.setEnabled(type.getCount() != 0);
		// Recycled holders still carry the listener from their previous position. Removing it
		// first stops the setChecked below from writing into checked and notifying the listener
		// for the wrong row.
		holder.checkbox.setOnCheckedChangeListener(null);
		// A count of 5 with no entry shows checked, and a count of 0 with no entry shows
		// unchecked. A stored false shows unchecked whatever the count.
		holder.checkbox.setChecked(checked.get(position, type.getCount() != 0));
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reads the position when the box is clicked, not the bind-time position, so the
				// entry follows the row if items have shifted since binding.
				checked.put(holder.getAdapterPosition(), isChecked);
				if (listener != null) listener.onChecked(holder.getAdapterPosition(), isChecked);
			}
		});
	}

	@Override
	public int getItemCount() {
		return markerTypes.size();
	}

	public void setListener(OnMarkerTypeCheckedListener listener) {
		this.listener = listener;
	}

	/**
	 * ButterKnife.bind fills checkbox through the generated binding class and throws if the layout
	 * lacks a CheckBox with that id.
	 */
	public static class MarkerTypeViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.checkbox)
		CheckBox checkbox;

		public MarkerTypeViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Receives the adapter position at the time of the change and the new checked state.
	 */
	public interface OnMarkerTypeCheckedListener {
		void onChecked(int position, boolean isChecked);
	}
}
