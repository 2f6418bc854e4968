package com.brabeza.datefmt;

import com.brabeza.spv.FilterChangeEvent;

/**
 * The news that the filter of the datefmt version's filter bar changed: where the change comes
 * from and the new filter ({@link FilterChangeEvent} under the name the bar uses).
 */
public class FrameEvent extends FilterChangeEvent {

    private static final long serialVersionUID = 1L;

    public FrameEvent(Object source, FilterState filter) {
        super(source, filter, filter.getText());
    }
}
