package com.brabeza.datepicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.brabeza.StateEvent;

/**
 * The event bus of the datepicker version's window: the filter bars register with it and are told
 * each filter change of the views ({@link FilterListener}).
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    private final Vector<Object> listeners = new Vector<Object>();
    private final List<StateEvent> history = new ArrayList<StateEvent>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    /** Adds a listener ({@link FilterListener} or {@link LifecycleListener}). */
    public void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells each filter listener the change, with the changes told before it. */
    public void publish(StateEvent event) {
        List<StateEvent> before = new ArrayList<StateEvent>(history);
        history.add(event);
        for (Object listener : new ArrayList<Object>(listeners)) {
            if (listener instanceof FilterListener) {
                ((FilterListener) listener).onFilterChanged(event, before);
            }
        }
    }
}
