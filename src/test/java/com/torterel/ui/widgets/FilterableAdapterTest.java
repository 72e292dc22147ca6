/*
 * Tests the search filter of FilterableAdapter through an anonymous subclass that matches by
 * substring. filterItems changes the same list passed to the constructor, and each query is
 * applied to the first full snapshot rather than to the previous result; an empty query restores
 * everything.
 */
package com.torterel.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilterableAdapterTest {

    @Test
    public void laterFiltersRunOverTheFirstSnapshotAndEmptyRestores() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "ab", "b"));
        FilterableAdapter<String, RecyclerView.ViewHolder> adapter =
                new FilterableAdapter<String, RecyclerView.ViewHolder>(RuntimeEnvironment.getApplication(), items) {
                    @Override
                    protected boolean matchesQuery(String item, String text) {
                        return item.contains(text);
                    }

                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    }
                };
        adapter.filterItems("");  // the search box cleared before any filter
        assertEquals(Arrays.asList("a", "ab", "b"), items);
        adapter.filterItems("a");
        assertEquals(Arrays.asList("a", "ab"), items);
        // If "b" ran over the previous result ["a", "ab"] it would give only ["ab"]; getting
        // ["ab", "b"] shows it runs over the full original list.
        adapter.filterItems("b");
        assertEquals(Arrays.asList("ab", "b"), items);
        adapter.filterItems("");
        // Clearing the query after two filters brings back all three items.
        assertEquals(3, adapter.getItemCount());
    }
}
