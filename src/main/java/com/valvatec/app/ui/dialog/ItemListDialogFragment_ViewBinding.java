/*
 * Assigns the list view field of the item list dialog from the inflated layout and clears it on
 * unbind; a second unbind throws because the target is already cleared.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.ui.widgets.ItemListView;

public class ItemListDialogFragment_ViewBinding implements Unbinder {
  private ItemListDialogFragment target;

  public ItemListDialogFragment_ViewBinding(ItemListDialogFragment target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is not an ItemListView.
    target.mItemListView = Utils.findRequiredViewAsType(source, R.id.item_list_view, "field 'mItemListView'", ItemListView.class);
  }

  @Override
  public void unbind() {
    ItemListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemListView = null;
  }
}
