package de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.adapter;

import java.util.HashMap;
import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.FilterItem;

/**
 * Builds the chips of a filter from its items and keeps which items are selected, each with its
 * chip. The subclasses hold the item list they are created with.
 */
public abstract class FilterAdapter<T> {

    public FilterAdapter(List<T> items) {
    }

    public abstract List<T> getItems();

    public abstract HashMap<T, FilterItem> getSelectedItems();

    public abstract FilterItem createView(T item);

    public abstract void select(T item, FilterItem filterItem);

    public abstract void deselect(T item, FilterItem filterItem);

    public abstract void add(T item);

    public abstract void clear();
}
