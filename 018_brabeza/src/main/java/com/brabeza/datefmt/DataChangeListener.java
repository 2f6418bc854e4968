package com.brabeza.datefmt;

import java.util.List;

import com.brabeza.FilterItem;
import com.brabeza.ResourceEntry;

/**
 * Told while a linked subproject is loaded into the open project, as the main program's
 * SubprojectEventListener is (the datefmt version's filter bar is one): it then fills its level
 * and resource boxes again.
 */
public interface DataChangeListener {

    /** A subproject is about to be opened. */
    void onAttached();

    /** The subproject has been opened. */
    void onDetached();

    /** The tasks of the subproject were added under the given task. */
    void onItemsChanged(FilterItem parent, List<FilterItem> added);

    /** The resources of the subproject were added. */
    void onResourcesChanged(List<ResourceEntry> resources);
}
