/*
 * Shows routes as cards and, on every bind, picks one of three row modes from the listener. In
 * reorder mode only a drag handle shows. In selection mode a tap toggles the route, and selected
 * ids are highlighted. In normal mode copy, edit and delete buttons show, and a tap opens the
 * route. Each action reaches the single RouteActionListener through small listener objects made
 * per bind. The route list and id set are the caller's, read live.
 */
package com.bridenia.ui.routes;

import android.content.Context;
import android.content.res.Resources;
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

import com.example.routeeditor.R;
import com.quarimex.etagcyodvwepowz.model.Route;

import java.util.List;
import java.util.Set;

public class RoutesAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so the per-row listener classes can read it; may be null, in which case rows
     * bind in normal mode and every click does nothing.
     */
    RouteActionListener listener;
    /**
     * Kept as given, so the caller changes it and then notifies the adapter; getItemCount and
     * binds always read its current contents.
     */
    private final List<Route> routes;
    /**
     * Ids of selected routes, owned by the caller; checked only while binding in selection mode.
     */
    private final Set<String> selectedIds;
    private final Context context;
    private final LayoutInflater inflater;

    public RoutesAdapter(Context context, List<Route> routes, Set<String> selectedIds) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.routes = routes;
        this.selectedIds = selectedIds;
    }

    public RoutesAdapter.RouteViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_route, parent, false);
        return new RouteViewHolder(view);
    }

    public void bindRoute(RouteViewHolder holder, int position) {
        final Route route = routes.get(position);

        holder.name.setText(route.getName());

        Resources resources = context.getResources();
        // The count is passed twice, once to choose the plural form and once as the format
        // argument; for example, 3 coordinates passes 3 for both.
        holder.coordinates.setText(resources.getQuantityString(R.plurals.coordinate_count,
                route.getCoordinates().size(), route.getCoordinates().size()));

        // Modes are tested in order, so a reversed sort wins over an active action mode.
        if (listener != null && listener.isSortReversed()) {
            // reorder mode: only the drag handle is shown
            holder.unhighlight();
            holder.dragHandle.setVisibility(View.VISIBLE);

            holder.copyButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);

            holder.dragHandle.setOnTouchListener(DragTouchListener.create(this, holder));
            // A recycled holder keeps the click listener from its last mode, so it is cleared here
            // to stop a tap from opening or selecting during reorder.
            holder.itemView.setEnabled(false);
            holder.itemView.setOnClickListener(null);

        } else if (listener != null && listener.isActionModeActive()) {
            // selection mode: clicking an item toggles its selection
            if (selectedIds.contains(route.getId())) {
                // Highlight follows id membership, so it stays right after the list is reordered
                // or reloaded.
                holder.highlight();
            } else {
                holder.unhighlight();
            }

            holder.dragHandle.setVisibility(View.GONE);

            holder.copyButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);

            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(RouteClickListener.create(this, route, holder));
        } else {
            // Reset needed because a recycled holder may still carry the gray from a selected or
            // dragged row.
            holder.unhighlight();
            holder.dragHandle.setVisibility(View.GONE);

            holder.copyButton.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);

            // Each button gets a fresh listener holding this bind's route, so a recycled row never
            // acts on the route it showed before.
            holder.copyButton.setOnClickListener(RouteCopyListener.create(this, route));
            holder.editButton.setOnClickListener(RouteEditListener.create(this, route, holder));
            holder.deleteButton.setOnClickListener(RouteDeleteListener.create(this, route, holder));

            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(RouteItemClickListener.create(this, route));
        }
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RouteViewHolder.
        bindRoute((RouteViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Row modes depend on this listener, so rows bound before it is set stay in normal mode until
     * rebound.
     */
    public void setListener(RouteActionListener listener) {
        this.listener = listener;
    }

    public interface RouteActionListener {
        void onCopy(Route route);

        void onEdit(Route route, int position);

        void onDelete(Route route, int position);

        void onToggleSelect(Route route, int position);

        void onOpen(Route route);

        /**
         * When true, and isSortReversed is false, rows bind in selection mode. This is read on each
         * bind, so a change shows only after the rows are rebound.
         */
        boolean isActionModeActive();

        /**
         * When true, rows bind in reorder mode, and RouteTouchCallback allows long-press drag.
         */
        boolean isSortReversed();

        /**
         * Called from a drag handle's touch-down so the listener can start a drag for that holder.
         */
        void onStartDrag(RoutesAdapter.RouteViewHolder holder);
    }

    public static class RouteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.copy_button)
        ImageView copyButton;
        @BindView(R.id.edit_button)
        ImageView editButton;
        @BindView(R.id.delete_button)
        ImageView deleteButton;
        @BindView(R.id.drag_handle)
        ImageView dragHandle;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.coordinates)
        TextView coordinates;

        private final int unselectedColor;
        private final int selectedColor;

        public RouteViewHolder(View view) {
            super(view);
            // Fills the six view fields from the row, so they are ready before the first bind.
            ButterKnife.bind(this, view);

            // Both colors are resolved once per holder, so highlight and unhighlight do no
            // lookups.
            unselectedColor = Color.WHITE;
            selectedColor = ContextCompat.getColor(view.getContext(), R.color.gray);
        }

        /**
         * Casts the row root to CardView, so item_route must have a CardView root or this throws
         * ClassCastException.
         */
        public void highlight() {
            ((CardView) itemView).setCardBackgroundColor(selectedColor);
        }

        public void unhighlight() {
            ((CardView) itemView).setCardBackgroundColor(unselectedColor);
        }
    }
}
