package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Collects items added from any thread and hands them over in one batch on the event dispatch
 * thread.
 */
public abstract class Accumulator<T> implements Runnable {

    private List<T> pending = null;

    protected abstract void process(List<T> items);

    @Override
    public final void run() {
        process(drain());
    }

    @SafeVarargs
    public final synchronized void add(T... items) {
        boolean queued = pending != null;
        if (pending == null) {
            pending = new ArrayList<T>();
        }
        Collections.addAll(pending, items);
        if (!queued) {
            SwingUtilities.invokeLater(this);
        }
    }

    private synchronized List<T> drain() {
        List<T> batch = pending;
        pending = null;
        return batch;
    }
}
