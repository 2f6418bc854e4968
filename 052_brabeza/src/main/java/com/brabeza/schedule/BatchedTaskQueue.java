/*
 * Gathers items added from any thread into one list and passes them to process on the Swing event
 * thread. The add that finds no pending list creates it and schedules one run. Before processing,
 * run swaps the list out under the same lock, so items added during process start a new batch.
 */
package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Collects repeated notifications and runs them in a single batch on the next
 * event dispatch cycle.
 */
public abstract class BatchedTaskQueue<T> implements Runnable {
    private List<T> pending = null;

    protected abstract void process(List<T> items);

    @Override
    public final void run() {
        process(drain());
    }

    public final synchronized void add(T... items) {
        boolean alreadyQueued = pending != null;
        if (pending == null) {
            pending = new ArrayList<>();
        }

        Collections.addAll(pending, items);
        if (!alreadyQueued) {
            schedule();
        }
    }

    protected void schedule() {
        SwingUtilities.invokeLater(this);
    }

    private synchronized List<T> drain() {
        List<T> batch = pending;
        pending = null;
        return batch;
    }
}
