package com.torterel.ui.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtering rewrites items, which is the caller's own list, in place.
 */
public abstract class FilterableAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final List<T> items;

    // Full list kept aside while a filter is applied
    private final List<T> allItems;

    public FilterableAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.allItems = new ArrayList<>();
    }

    protected abstract boolean matchesQuery(T item, String text);

    /**
     * text must be non-null. Example: [a, ab, b] filtered by "a" shows [a, ab], and "" restores
     * all three. "" before any filter keeps the list as it is.
     */
    public void filterItems(String text) {
        if (text.isEmpty()) {
            if (this.allItems.isEmpty()) {
                return;
            }
            this.items.clear();
            this.items.addAll(this.allItems);
            this.allItems.clear();
            notifyDataSetChanged();
            return;
        }
        // The snapshot is taken only at the first filter. Later filters run over it, not over the
        // current results.
        if (this.allItems.isEmpty()) {
            this.allItems.addAll(this.items);
        }
        this.items.clear();
        for (T item : this.allItems) {
            if (matchesQuery(item, text)) {
                this.items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
