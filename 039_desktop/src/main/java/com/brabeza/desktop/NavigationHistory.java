package com.brabeza.desktop;

import java.util.LinkedList;

/**
 * The navigation history of the desktop window: the steps in the order they were taken; the last
 * one is the current step.
 */
public class NavigationHistory {

    private static final LinkedList<NavigationEntry> entries = new LinkedList<NavigationEntry>();

    /** The current step, or null when there is none. */
    public static synchronized NavigationEntry getCurrent() {
        return entries.isEmpty() ? null : entries.getLast();
    }

    public synchronized void add(NavigationEntry entry) {
        synchronized (NavigationHistory.class) {
            if (null != entry) {
                entries.add(entry);
            }
        }
    }

    /** Forgets every step. */
    public synchronized void reset() {
        synchronized (NavigationHistory.class) {
            entries.clear();
        }
    }
}
