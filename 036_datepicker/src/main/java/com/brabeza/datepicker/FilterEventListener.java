package com.brabeza.datepicker;

import java.util.List;

import com.brabeza.StateEvent;

/**
 * Sets in a filter bar the filters the window's event bus reports for its view, and the levels of
 * the project's tasks when its resources are read again.
 */
class FilterEventListener implements FilterListener {

    final FilterToolBar owner;

    FilterEventListener(FilterToolBar owner) {
        this.owner = owner;
    }

    public void onFilterChanged(StateEvent state, List<StateEvent> other) {
        if (null != state && state.getSource() instanceof StateRequest) {
            StateRequest request = (StateRequest) state.getSource();
            if (request.getViewId() == Workspace.getCurrent().getProject().getId() && null != request.getFilter()) {
                owner.setFilter(request.getFilter());
            }
        }
    }

    public void onRecordsChanged(List<Entry> entries) {
        owner.onRecordsChanged(entries);
    }
}
