package com.brabeza.viewer;

import com.brabeza.ui.FilterColumn;
import java.util.LinkedList;

import com.brabeza.FilterCondition;

/**
 * The resource box of the {@link FilterToolBar}: the tasks of the resource chosen, or of each
 * resource of the group chosen.
 */
public class ResourceListener extends FilterBoxListener {

    public ResourceListener(FilterToolBar bar) {
        super(bar, FilterToolBar.RESOURCE_ANY, FilterColumn.RESOURCE);
    }

    @Override
    LinkedList<FilterCondition> conditionsFor(int index, String item) {
        return FilterToolBar.accessParseFilterList(bar, item);
    }
}
