package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.ChartSelection;
import com.brabeza.Record;

/**
 * The listeners of the filter and of the project's tasks, told in the order they were added.
 */
public class ListenerRegistry {

    private static final ListenerRegistry instance = new ListenerRegistry();

    private final List<Object> listeners = new ArrayList<Object>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return instance;
    }

    /** Adds a {@link FilterChangeListener}, a {@link FilterRecordListener} or both. */
    public synchronized void addListener(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Object listener) {
        listeners.remove(listener);
    }

    private synchronized List<Object> snapshot() {
        return new ArrayList<Object>(listeners);
    }

    public void fireFilterChanged() {
        for (Object listener : snapshot()) {
            if (listener instanceof FilterChangeListener) {
                ((FilterChangeListener) listener).onFilterChanged();
            }
        }
    }

    public void fireFilterReset() {
        for (Object listener : snapshot()) {
            if (listener instanceof FilterChangeListener) {
                ((FilterChangeListener) listener).onFilterReset();
            }
        }
    }

    public void fireSelectionChanged(ChartSelection selected, List<ChartSelection> selection) {
        for (Object listener : snapshot()) {
            if (listener instanceof FilterRecordListener) {
                ((FilterRecordListener) listener).onSelectionChanged(selected, selection);
            }
        }
    }

    public void fireRecordsChanged(List<Record> records) {
        for (Object listener : snapshot()) {
            if (listener instanceof FilterRecordListener) {
                ((FilterRecordListener) listener).onRecordsChanged(records);
            }
        }
    }
}
