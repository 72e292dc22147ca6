/*
 * Keeps one flat list of HeaderItem and ExportItem objects, where each header is followed by its
 * items up to the next header. The view type comes from the element's class. Selection is stored
 * on the ExportItem itself, so a recycled row is redrawn from the model. getSelectedItems walks
 * the list in display order.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.model.HeaderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Section headers and selectable export items. Tapping an item toggles it; tapping a header
 * selects every item of its section, or clears them when all are already selected.
 */
public class GPXExportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * onHeaderClick depends on each section's items sitting right after their header.
     */
    private final List<Object> items = new ArrayList<>();
    private final LayoutInflater inflater;

    public GPXExportAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sections are only ever appended, and the whole list is refreshed each time.
     */
    public void addSection(HeaderItem header, List<ExportItem> sectionItems) {
        items.add(header);
        items.addAll(sectionItems);
        notifyDataSetChanged();
    }

    /**
     * A new list is built on each call, in display order, so changes to it do not affect the
     * adapter.
     */
    public List<ExportItem> getSelectedItems() {
        List<ExportItem> selected = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ExportItem && ((ExportItem) item).selected) {
                selected.add((ExportItem) item);
            }
        }
        return selected;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof HeaderItem ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_gpx_export_header, parent, false));
        }
        ExportItemViewHolder holder = new ExportItemViewHolder(inflater.inflate(R.layout.item_gpx_export, parent, false));
        // Attached once per holder, not per bind. onExportItemClick takes the holder and reads its
        // position when clicked, so the listener does not go stale when the row is reused.
        holder.itemView.setOnClickListener(ExportItemClickListener.create(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderItem header = (HeaderItem) item;
            ((HeaderViewHolder) holder).name.setText(header.getName());
            // Set again on every bind because the listener captures the specific header at this
            // position.
            holder.itemView.setOnClickListener(HeaderClickListener.create(this, header));
        } else {
            ExportItem exportItem = (ExportItem) item;
            ExportItemViewHolder itemHolder = (ExportItemViewHolder) holder;
            itemHolder.name.setText(exportItem.name);
            itemHolder.detail.setText(exportItem.detail);
            itemHolder.check.setChecked(exportItem.selected);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * indexOf finds the first header equal to this one, and the loop takes every ExportItem up to
     * the next non-item. For example, items selected true, false, true are not all selected, so
     * all three become selected; a second tap clears them. An empty section changes nothing. The
     * header row itself is not redrawn.
     */
    void onHeaderClick(HeaderItem header, View view) {
        int start = items.indexOf(header) + 1;
        int end = start;
        boolean allSelected = true;
        while (end < items.size() && items.get(end) instanceof ExportItem) {
            allSelected &= ((ExportItem) items.get(end)).selected;
            end++;
        }
        for (int i = start; i < end; i++) {
            ((ExportItem) items.get(i)).selected = !allSelected;
        }
        notifyItemRangeChanged(start, end - start);
    }

    void onExportItemClick(ExportItemViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // NO_POSITION occurs while the row has no settled adapter position, and such clicks are
        // ignored.
        if (position != RecyclerView.NO_POSITION) {
            ExportItem item = (ExportItem) items.get(position);
            item.selected = !item.selected;
            notifyItemChanged(position);
        }
    }

    /** One selectable row: a favourite, a route or a marker type, with what it exports. */
    public static class ExportItem {
        final String name;
        final String detail;
        /**
         * Holds a PlaceLocation, a Route, or a MarkerType-and-Route array;
         * GPXExportActivity.buildGpx branches on which one it is.
         */
        final Object payload;
        /**
         * Starts false and is changed only by the two click handlers.
         */
        boolean selected;

        ExportItem(String name, String detail, Object payload) {
            this.name = name;
            this.detail = detail;
            this.payload = payload;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        HeaderViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.header_name);
        }
    }

    static class ExportItemViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final TextView detail;

        ExportItemViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.export_check);
            name = view.findViewById(R.id.name);
            detail = view.findViewById(R.id.detail);
        }
    }
}
