package com.brabeza.ui;

import java.util.LinkedList;

/**
 * What the 017 main frame's task table is asked to show: the project view (tab) by name, with
 * its filter (by name) or the unique ids of the tasks its filter lets through.
 */
public class DocumentRequest {

    private final String name;
    private final String filterName;
    private final LinkedList ids;

    /** The tab with the given name, filtered by the filter of the given name (empty for none). */
    public DocumentRequest(String name, String filterName) {
        this.name = name;
        this.filterName = filterName;
        this.ids = null;
    }

    /** The tab with the given name, showing the tasks with the given unique ids. */
    public DocumentRequest(String name, LinkedList ids) {
        this.name = name;
        this.filterName = null;
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public String getFilterName() {
        return filterName;
    }

    public LinkedList getIds() {
        return ids;
    }

    /** Whether the request filters the tasks. */
    public boolean hasFilter() {
        return (null != ids && !ids.isEmpty()) || (null != filterName && filterName.length() > 0);
    }
}
