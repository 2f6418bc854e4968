package com.brabeza.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Collects items (results, progress values, steps) from a background task and hands them over in
 * one batch on the next turn of the event dispatch thread.
 */
abstract class EventQueue<T> implements Runnable {

    private List<T> pending = null;

    /** Handles a batch of items on the event dispatch thread. */
    protected abstract void process(List<T> items);

    @Override
    public final void run() {
        List<T> batch = drain();
        if (null != batch) {
            process(batch);
        }
    }

    /** Adds items; the first items of a batch schedule its hand-over. */
    @SafeVarargs
    public final synchronized void add(T... items) {
        boolean scheduled = null != pending;
        if (null == pending) {
            pending = new ArrayList<T>();
        }
        Collections.addAll(pending, items);
        if (!scheduled) {
            SwingUtilities.invokeLater(this);
        }
    }

    /** Same as {@link #add}. */
    @SafeVarargs
    public final void enqueue(T... items) {
        add(items);
    }

    private synchronized List<T> drain() {
        List<T> batch = pending;
        pending = null;
        return batch;
    }
}
