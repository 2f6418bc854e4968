package com.brabeza.datepicker;

import java.util.List;

import com.brabeza.StateEvent;

/**
 * Told by the window's {@link EventBus} when the filter of a view changes or the project's
 * resources are read again.
 */
public interface FilterListener {

    /** The filter changed (state); other holds the changes told before. */
    void onFilterChanged(StateEvent state, List<StateEvent> other);

    /** The resources of the project were read. */
    void onRecordsChanged(List<Entry> entries);
}
