package com.brabeza.entry;

import java.util.List;

import com.brabeza.DataItem;
import com.brabeza.Resource;

/**
 * Refills the level and resource combos of a filter bar when the project's tasks or resources
 * were read.
 */
class FilterFieldListener implements DataChangeListener {

    final FilterToolBar owner;

    FilterFieldListener(FilterToolBar owner) {
        this.owner = owner;
    }

    public void onItemsChanged(DataItem item, List<DataItem> items) {
        owner.onItemsChanged(item, items);
    }

    public void onResourcesChanged(List<Resource> resources) {
        owner.onResourcesChanged(resources);
    }
}
