package com.brabeza.ui;

import java.util.LinkedList;

/**
 * What the 017 main frame's task table is asked to show: the project view (tab) by name, with
 * its filter (by name) or the unique ids of the tasks its filter lets through. It is the
 * {@link SearchFilter} the task table's filter bar takes.
 */
public class DocumentRequest extends SearchFilter {

    /** The tab with the given name, filtered by the filter of the given name (empty for none). */
    public DocumentRequest(String name, String filterName) {
        super(name, (null == filterName) ? "" : filterName);
    }

    /** The tab with the given name, showing the tasks with the given unique ids. */
    public DocumentRequest(String name, LinkedList ids) {
        super(name, (LinkedList<Integer>) ids);
    }

    public String getFilterName() {
        return getValue();
    }

    public LinkedList getIds() {
        return getIndexList();
    }

    /** Whether the request filters the tasks. */
    public boolean hasFilter() {
        LinkedList ids = getIds();
        String filterName = getFilterName();
        return (null != ids && !ids.isEmpty()) || (null != filterName && filterName.length() > 0);
    }
}
