package com.brabeza.entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The event hub of the entry version's window: the filter bars register with it; a filter change
 * of the view shown is set in the bars that do not show it yet.
 */
public class EventHub {

    private static final EventHub instance = new EventHub();

    private final Vector<DataChangeListener> listeners = new Vector<DataChangeListener>();

    private EventHub() {
    }

    public static EventHub getInstance() {
        return instance;
    }

    public void addListener(DataChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sets the filter of the command in each filter bar of the command's view. */
    public void publish(FilterCommand command) {
        List<DataChangeListener> copy = new ArrayList<DataChangeListener>(listeners);
        for (DataChangeListener listener : copy) {
            if (listener instanceof FilterView && command.getViewKey() == Workspace.getInstance().getCurrentView().getKey()
                    && null != command.getFilter()) {
                FilterView view = (FilterView) listener;
                if (null == view.getFilter()
                        || !view.getFilter().getDescription().equals(command.getFilter().getDescription())) {
                    view.setFilter(new Filter(command.getFilter().getName(), command.getFilter().getValues()));
                }
            }
        }
    }
}
