package com.brabeza.spv;

import java.util.LinkedList;

import com.brabeza.ui.TagGroup;

/**
 * The filter a table page of the 011 main frame opens with: the filter bar's state
 * ({@link TagGroup}) under the table's name, made from the filter expression of the table's
 * view, or from the tasks it lists.
 */
public class TabSelection extends TagGroup {

    public TabSelection(String tabName, String expression) {
        super(tabName, expression);
    }

    public TabSelection(String tabName, LinkedList<Integer> expressionParts) {
        super(tabName, expressionParts);
    }

    public String getTabName() {
        return getName();
    }

    /** Whether the page lists given tasks (then the filter bar opens showing them). */
    public boolean isExpanded() {
        return hasIndexes();
    }
}
