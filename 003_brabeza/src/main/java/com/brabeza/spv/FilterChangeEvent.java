package com.brabeza.spv;

import java.util.EventObject;

/**
 * Published when the filter of a filter bar changes: where the change comes from (the project,
 * session or user), the new filter, and the filter text when the bar has one.
 */
public class FilterChangeEvent extends EventObject {

    private final Object filter;
    private final String text;

    public FilterChangeEvent(Object source, Object filter) {
        this(source, filter, null);
    }

    public FilterChangeEvent(Object source, Object filter, String text) {
        super(source);
        this.filter = filter;
        this.text = text;
    }

    public Object getFilter() {
        return filter;
    }

    public String getText() {
        return text;
    }
}
