package com.brabeza.settings;

import java.util.List;

import com.brabeza.spv.gui.gantt.GanttTableModel;

/**
 * The grid of the settings version's task view as its column filter action uses it: the rows it
 * shows, and the filters it applies.
 */
class FilterGrid {

    final FilterPanel owner;

    FilterGrid(FilterPanel owner) {
        this.owner = owner;
    }

    /** The rows of the view. */
    GanttTableModel getComponent() {
        return owner.getRows();
    }

    /** Applies the newest of the filters (the task filter of the project its text names). */
    void applyFilters(boolean expandAll, List<FilterCriteria> filters, boolean ignoreViewFilter) {
        if (null == filters || filters.isEmpty()) {
            return;
        }
        owner.showFilter(expandAll, filters.get(filters.size() - 1).getClassId(), ignoreViewFilter);
    }
}
