/*
 * Lets rows be dragged up or down to reorder them, with swipe turned off. Long-press dragging is
 * allowed only while the listener reports a reversed sort. Each step of a drag goes to onItemMove.
 * When a drag starts, the held row is highlighted and its position saved. When it ends, the row is
 * unhighlighted and the listener gets the start and end positions of the whole drag.
 */
package com.bridenia.ui.routes;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class RouteTouchCallback extends ItemTouchHelper.Callback {

  public interface ReorderListener {
    boolean isSortReversed();

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemMoved(int fromPosition, int toPosition);
  }

  private final ReorderListener listener;

  /**
   * Position where the current drag began; written when a route row is selected and read in
   * clearView, so it covers one drag at a time.
   */
  private int fromPosition;

  public RouteTouchCallback(ReorderListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return listener.isSortReversed();
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // just drag, no swipe
    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    int swipeFlags = 0;
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    return listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    // unreachable
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // viewHolder will be null, if the action is IDLE
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      if (viewHolder instanceof RoutesAdapter.RouteViewHolder) {
        RoutesAdapter.RouteViewHolder holder = (RoutesAdapter.RouteViewHolder) viewHolder;

        holder.highlight();

        fromPosition = holder.getAdapterPosition();
      }
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);

    if (viewHolder instanceof RoutesAdapter.RouteViewHolder) {
      RoutesAdapter.RouteViewHolder holder = (RoutesAdapter.RouteViewHolder) viewHolder;

      holder.unhighlight();

      // The whole drag is reported as one move. For example, a row dragged from 4 through 3 and 2
      // to 1 gives onItemMoved(4, 1).
      listener.onItemMoved(fromPosition, holder.getAdapterPosition());
    }
  }
}
