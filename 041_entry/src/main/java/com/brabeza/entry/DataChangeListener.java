package com.brabeza.entry;

import java.util.List;

import com.brabeza.DataItem;
import com.brabeza.Resource;

/**
 * Told by the window's {@link EventHub} when the tasks or the resources of the project were read.
 */
public interface DataChangeListener {

    void onItemsChanged(DataItem item, List<DataItem> items);

    void onResourcesChanged(List<Resource> resources);
}
