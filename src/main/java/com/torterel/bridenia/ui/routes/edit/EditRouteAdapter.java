/*
 * Shows one route as a RecyclerView: position 0 is a single header for name and sort order, and
 * position p holds coordinate p - 1 of a list shared with the activity. Each coordinate row is
 * read-only until its adapter position is in the shared editing set; then it binds editable fields
 * and a save button gated by SaveButtonEnabler. Edit, save and delete clicks turn into
 * CoordinateListener calls, and the activity mutates the shared data and notifies back. Header
 * validation results go to the ChangeListener.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torterel.bridenia.R;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.torterel.ui.widgets.TextControl;

import java.util.HashSet;
import java.util.List;

public class EditRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * May be null; each click handler then does nothing.
     */
    final CoordinateListener listener;

    private final EditRouteValidator.ChangeListener validationListener;

    private final List<Coordinate> coordinates;

    private final HashSet<Integer> editingPositions;

    private final LayoutInflater inflater;

    Route route;

    /**
     * True only while bindHeader writes route values into the header fields.
     */
    boolean suppressEvents;

    /**
     * Created once and reused for every header bind, so its validator and text watchers are
     * attached only once.
     */
    EditRouteViewHolder headerHolder;

    public EditRouteAdapter(Context context,
                            CoordinateListener listener,
                            EditRouteValidator.ChangeListener validationListener,
                            Route route,
                            List<Coordinate> coordinates,
                            HashSet<Integer> editingPositions) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        this.validationListener = validationListener;
        this.route = route;
        this.coordinates = coordinates;
        this.editingPositions = editingPositions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder retValue;
        // View types are layout ids, so the type can be inflated directly.
        if (viewType == R.layout.item_edit_route) {
            if (headerHolder == null) {
                headerHolder = new EditRouteViewHolder(inflater.inflate(viewType, parent, false));
                headerHolder.validator = (EditRouteValidator) new EditRouteValidator(validationListener)
                        .addRequired(headerHolder.name, R.string.field_required)
                        .addInteger(headerHolder.sortOrder, R.string.number_required);
                headerHolder.name.addTextWatcher(new NameTextWatcher(this));
                headerHolder.sortOrder.addTextWatcher(new SortOrderTextWatcher(this));
            }
            retValue = headerHolder;
        } else {
            retValue = new CoordinateViewHolder(inflater.inflate(viewType, parent, false));
        }
        return retValue;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindHeader((EditRouteViewHolder) holder);
        } else {
            // Skips the header: adapter position 1 shows coordinate 0.
            bindCoordinate((CoordinateViewHolder) holder, coordinates.get(position - 1));
        }
    }

    private void bindHeader(EditRouteViewHolder holder) {
        suppressEvents = true;
        holder.name.setText(route.getName());
        // Sort order is stored 0-based and shown 1-based, so a sort order of 0 displays as "1".
        holder.sortOrder.setText(String.valueOf(route.getSortOrder() + 1));
        suppressEvents = false;
        // Runs after suppression is lifted, so the validator sees the freshly bound values.
        holder.validator.validateAll();
    }

    public Route getRoute() {
        return route;
    }

    public boolean isFormValid() {
        // False until the header row has been created, which keeps save disabled before then.
        return (headerHolder != null)
                && (headerHolder.validator != null)
                && headerHolder.validator.isValid();
    }

    private void bindCoordinate(CoordinateViewHolder holder, final Coordinate coordinate) {
        // The marker shows the adapter position, which is the 1-based number the user edits to
        // move the row.
        holder.marker_number.setText(String.valueOf(holder.getAdapterPosition()));
        holder.latitude.setText(String.valueOf(coordinate.getLatitude()));
        holder.longitude.setText(String.valueOf(coordinate.getLongitude()));
        holder.altitude.setText(coordinate.getAltitude() == null ? "" : String.valueOf(coordinate.getAltitude()));

        if (editingPositions.contains(holder.getAdapterPosition())) {
            holder.marker_number.setEnabled(true);
            holder.latitude.setEnabled(true);
            holder.longitude.setEnabled(true);
            holder.altitude.setEnabled(true);
            holder.editButton.setVisibility(View.GONE);
            holder.saveButton.setVisibility(View.VISIBLE);
            // Gates the row's save button on its fields: marker as an integer, latitude and
            // longitude as decimals, and altitude as an optional decimal.
            SaveButtonEnabler enabler = (SaveButtonEnabler) new SaveButtonEnabler(
                    ImageViewProvider.create(holder))
                    .addInteger(holder.marker_number, R.string.number_required)
                    .addDecimal(holder.latitude, R.string.number_required)
                    .addDecimal(holder.longitude, R.string.number_required)
                    .addOptionalDecimal(holder.altitude, R.string.number_required);
            // Revalidates at once so the save button starts in the right state for the bound
            // values.
            enabler.refreshFields();
        } else {
            holder.marker_number.setEnabled(false);
            holder.latitude.setEnabled(false);
            holder.longitude.setEnabled(false);
            holder.altitude.setEnabled(false);
            holder.editButton.setVisibility(View.VISIBLE);
            holder.saveButton.setVisibility(View.GONE);
        }

        // Listeners are recreated on every bind, so they capture the coordinate and holder for
        // this binding.
        holder.editButton.setOnClickListener(CoordinateEditListener.create(this, coordinate, holder));
        holder.saveButton.setOnClickListener(CoordinateSaveListener.create(this, coordinate, holder));
        holder.deleteButton.setOnClickListener(CoordinateRemoveListener.create(this, coordinate, holder));
    }

    void onEditClick(Coordinate coordinate, CoordinateViewHolder holder, View view) {
            if (listener != null) {
                listener.onCoordinateEditStarted(coordinate, holder.getAdapterPosition());
            }
    }

    void onSaveClick(Coordinate coordinate, CoordinateViewHolder holder, View view) {
            if (listener != null) {
                // The row's coordinate is rebuilt from its text fields, and an empty altitude
                // field becomes null. The typed marker number is passed as the target position.
                listener.onCoordinateSaved(coordinate.toBuilder()
                                .setLatitude(Double.parseDouble(holder.latitude.getText().toString()))
                                .setLongitude(Double.parseDouble(holder.longitude.getText().toString()))
                                .setAltitude(holder.altitude.getText().length() == 0 ? null
                                        : Double.parseDouble(holder.altitude.getText().toString()))
                                .build(),
                        holder.getAdapterPosition(), Integer.valueOf(holder.marker_number.getText().toString()));
            }
    }

    void onDeleteClick(Coordinate coordinate, CoordinateViewHolder holder, View view) {
            if (listener != null) {
                listener.onCoordinateDeleteRequested(coordinate, holder.getAdapterPosition());
            }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.item_edit_route : R.layout.item_coordinate;
    }

    @Override
    public int getItemCount() {
        // One extra item for the header row.
        return coordinates.size() + 1;
    }


    public static class EditRouteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextControl name;

        @BindView(R.id.sort_order)
        TextControl sortOrder;

        EditRouteValidator validator;

        EditRouteViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public static class CoordinateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.edit_button)
        ImageView editButton;

        @BindView(R.id.save_button)
        ImageView saveButton;

        @BindView(R.id.delete_button)
        ImageView deleteButton;

        @BindView(R.id.marker_number)
        TextControl marker_number;

        @BindView(R.id.latitude)
        TextControl latitude;

        @BindView(R.id.longitude)
        TextControl longitude;

        @BindView(R.id.altitude)
        TextControl altitude;

        public CoordinateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CoordinateListener {

        void onRouteChanged();

        void onCoordinateEditStarted(Coordinate coordinate, int adapterPosition);

        void onCoordinateSaved(Coordinate coordinate, int originalPosition, int newPosition);

        void onCoordinateDeleteRequested(Coordinate coordinate, int adapterPosition);
    }
}
