package com.brabeza.app;

import com.brabeza.spv.FilterField;

/**
 * The kinds of queue of a {@link QueueTable}: one per combo of the filter bar, the
 * {@link FilterField}s under the name the queue table uses.
 */
public class QueueKind {

    public static final FilterField STATUS = FilterField.STATUS;
    public static final FilterField TYPE = FilterField.TYPE;
    public static final FilterField DATE = FilterField.DATE;
    public static final FilterField LEVEL = FilterField.LEVEL;
    public static final FilterField RESOURCE = FilterField.RESOURCE;

    private QueueKind() {
    }
}
