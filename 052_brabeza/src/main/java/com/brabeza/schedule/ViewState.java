package com.brabeza.schedule;

import java.util.LinkedList;

/**
 * A page of the main window to show and the filter it shows its tasks with: a
 * {@link ColumnFilter} named after the page.
 */
public class ViewState extends ColumnFilter {

    /** The page of this name with one filter of the file (or, when it names none, the page's own). */
    public ViewState(String pageName, String filterName) {
        super(pageName, filterName);
    }

    /** The page of this name showing the tasks of these unique IDs. */
    public ViewState(String pageName, LinkedList ids) {
        super(pageName, toIds(ids));
    }

    public String getPageName() {
        return getName();
    }

    /** True when the page shows a list of tasks. */
    public boolean hasIds() {
        return isUsingListUniqueIDs();
    }

    private static LinkedList<Integer> toIds(LinkedList ids) {
        LinkedList<Integer> result = new LinkedList<Integer>();
        for (Object id : ids) {
            result.add(Integer.valueOf(id.toString()));
        }
        return result;
    }
}
