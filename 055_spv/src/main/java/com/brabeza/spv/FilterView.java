package com.brabeza.spv;

import java.util.List;

import com.brabeza.DateFilterModel;
import com.brabeza.FilterItem;

/**
 * Told while a linked subproject is loaded into the open project, as the main program's
 * SubprojectEventListener is (the 055 version's filter bar is one): it then fills its level and
 * resource boxes again.
 */
public interface FilterView {

    /** A subproject is about to be opened. */
    void onOpen();

    /** The subproject has been opened. */
    void onClose();

    /** The tasks of the subproject were added under the given task. */
    void onFilterChanged(DateFilterModel parent, List<DateFilterModel> added);

    /** The resources of the subproject were added. */
    void onItemsLoaded(List<FilterItem> items);
}
