/*
 * Shows each marker type as a card with its name, marker count and an icon loaded through Glide,
 * and passes taps to an OnMarkerTypeActionListener. The list and the set of selected ids are held
 * by reference, not copied, so the owner changes them and then calls the matching notify method.
 * On every bind, the listener's isSelectionMode decides the row's form. In selection mode, the
 * whole card gets a click listener and the three buttons are hidden. Otherwise, the card has no
 * click listener and the add, edit and delete buttons each get one.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torterel.location.R;
import com.quarimex.etagcyodvwepowz.model.MarkerType;

import java.util.List;
import java.util.Set;

public class MarkerTypesAdapter extends RecyclerView.Adapter {

  /**
   * Callbacks receive the holder's adapter position. isSelectionMode is queried only when a row is
   * bound, so rows already on screen keep their form until they are rebound.
   */
  public interface OnMarkerTypeActionListener {
    void onEditClick(MarkerType markerType, int position);

    void onDeleteClick(MarkerType markerType, int position);

    void onMarkerMapClick(MarkerType markerType, int position);

    void onSelectionToggle(MarkerType markerType, int position);

    boolean isSelectionMode();
  }

  OnMarkerTypeActionListener listener;

  private final Context context;
  private final LayoutInflater inflater;
  private final List<MarkerType> markerTypes;
  private final Set<Integer> selectedIds;

  public static class MarkerTypesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.add_button) ImageView addButton;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.count) TextView count;

    @BindView(R.id.edit_button) ImageView editButton;
    @BindView(R.id.delete_button) ImageView deleteButton;
    @BindView(R.id.marker_type_icon) ImageView markerTypeIcon;

    /**
     * White for unselected cards and the gray colour resource for selected ones; the item view
     * must be a CardView for the casts below to succeed.
     */
    private final int defaultColor;
    private final int selectedColor;

    MarkerTypesViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      defaultColor = Color.WHITE;
      selectedColor = ContextCompat.getColor(view.getContext(), R.color.gray);
    }

    void applySelectedBackground() {
      ((CardView) itemView).setCardBackgroundColor(selectedColor);
    }

    void applyDefaultBackground() {
      ((CardView) itemView).setCardBackgroundColor(defaultColor);
    }
  }

  public MarkerTypesAdapter(Context context, List<MarkerType> markerTypes,
      Set<Integer> selectedIds) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.markerTypes = markerTypes;
    this.selectedIds = selectedIds;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateHolder(parent, viewType);
  }

  public MarkerTypesViewHolder inflateHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_marker_types, parent, false);
    return new MarkerTypesViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
    bindMarkerType((MarkerTypesViewHolder) baseHolder, position);
  }

  /**
   * Each branch sets visibility, background and click listeners explicitly because holders are
   * recycled and would otherwise keep the state of the row they showed before. The same icon
   * serves as placeholder and error image, so a failed icon load still shows an icon.
   */
  public void bindMarkerType(MarkerTypesViewHolder holder, int position) {
    MarkerType markerType = markerTypes.get(position);
    holder.name.setText(markerType.getName());
    holder.count.setText(String.valueOf(markerType.getCount()));
    Glide.with(context)
        .load(markerType.getIconUrl())
        .apply(new RequestOptions().placeholder(R.drawable.ic_not_listed_location_primary)
            .error(R.drawable.ic_not_listed_location_primary))
        .into(holder.markerTypeIcon);
    // With no listener set, rows are always shown in the normal form.
    if (listener != null && listener.isSelectionMode()) {
      if (selectedIds.contains(markerType.getId())) {
        holder.applySelectedBackground();
      } else {
        holder.applyDefaultBackground();
      }
      holder.addButton.setVisibility(View.GONE);
      holder.editButton.setVisibility(View.GONE);
      holder.deleteButton.setVisibility(View.GONE);
      holder.itemView.setOnClickListener(MarkerTypeItemClickListener.create(this, markerType, holder));
    } else {
      holder.applyDefaultBackground();
      holder.itemView.setOnClickListener(null);
      holder.editButton.setVisibility(View.VISIBLE);
      holder.editButton.setOnClickListener(MarkerTypeItemEditListener.create(this, markerType, holder));
      holder.deleteButton.setVisibility(View.VISIBLE);
      holder.deleteButton.setOnClickListener(MarkerTypeItemDeleteListener.create(this, markerType, holder));
      holder.addButton.setVisibility(View.VISIBLE);
      holder.addButton.setOnClickListener(MarkerTypeItemMapListener.create(this, markerType, holder));
    }
  }

  /**
   * Positions come from getAdapterPosition at click time, so they match the list after any
   * insertions or removals since binding; with no listener, the tap is dropped.
   */
  void toggleSelection(MarkerType markerType, MarkerTypesViewHolder holder, View view) {
    if (listener != null) {
      listener.onSelectionToggle(markerType, holder.getAdapterPosition());
    }
  }

  void editMarkerType(MarkerType markerType, MarkerTypesViewHolder holder, View view) {
    if (listener != null) {
      listener.onEditClick(markerType, holder.getAdapterPosition());
    }
  }

  void deleteMarkerType(MarkerType markerType, MarkerTypesViewHolder holder, View view) {
    if (listener != null) {
      listener.onDeleteClick(markerType, holder.getAdapterPosition());
    }
  }

  void openMarkerMap(MarkerType markerType, MarkerTypesViewHolder holder, View view) {
    if (listener != null) {
      listener.onMarkerMapClick(markerType, holder.getAdapterPosition());
    }
  }

  @Override public int getItemCount() {
    return markerTypes.size();
  }

  public void setListener(OnMarkerTypeActionListener listener) {
    this.listener = listener;
  }
}
