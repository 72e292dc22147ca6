/*
 * ItemTouchHelper callback for vertical drag reordering with swiping disabled. Long-press dragging
 * follows SwipeActions.isSortReversed each time it is checked. While a row is dragged over others,
 * onMove gets the current source and target positions; when the row settles, onDrop gets the
 * position recorded at pick-up and where the row ended. The row shows its selected colour while
 * held.
 */
package com.lantazo.app.ui.favorites;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SwipeTouchCallback extends ItemTouchHelper.Callback {
    private final SwipeActions actions;
    /**
     * Adapter position at pick-up, written in onSelectedChanged and read in clearView; it stays 0
     * until the first drag.
     */
    private int draggedPosition;

    public SwipeTouchCallback(SwipeActions actions) {
        this.actions = actions;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return actions.isSortReversed();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so actions.onMove must also move
        // the item in the adapter when it returns true.
        return actions.onMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Idle arrives with a null holder when a drag ends, so only a non-idle state, a row being
        // picked up, records anything here.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof FavoritesAdapter.PlaceLocationViewHolder) {
                FavoritesAdapter.PlaceLocationViewHolder holder = (FavoritesAdapter.PlaceLocationViewHolder) viewHolder;
                holder.select();
                draggedPosition = holder.getAdapterPosition();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once the row settles; onDrop is still called when from equals to, e.g. a row picked
        // up at 2 and released at 2.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof FavoritesAdapter.PlaceLocationViewHolder) {
            FavoritesAdapter.PlaceLocationViewHolder holder = (FavoritesAdapter.PlaceLocationViewHolder) viewHolder;
            holder.deselect();
            actions.onDrop(draggedPosition, holder.getAdapterPosition());
        }
    }

    public interface SwipeActions {
        boolean isSortReversed();

        void onDrop(int from, int to);

        boolean onMove(int from, int to);
    }
}
