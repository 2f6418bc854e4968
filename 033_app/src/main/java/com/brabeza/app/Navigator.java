package com.brabeza.app;

import java.util.LinkedList;

/**
 * The navigation log of the app version's window: the filter changes of its views, latest last.
 */
public class Navigator {

    private final LinkedList<FilterChangeRequest> entries = new LinkedList<FilterChangeRequest>();

    public void add(FilterChangeRequest request) {
        entries.add(request);
    }

    /** The latest change, or null. */
    public FilterChangeRequest getCurrent() {
        return entries.isEmpty() ? null : entries.getLast();
    }

    /** Forgets every change. */
    public void reset() {
        entries.clear();
    }
}
