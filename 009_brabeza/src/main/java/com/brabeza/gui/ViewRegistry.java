package com.brabeza.gui;

import java.util.Vector;

/**
 * The back/forward history of the views shown in the gui version's main window (as the program's
 * NavigationLog): at most {@link #MAX_SIZE} entries, none added while it is switching.
 */
public class ViewRegistry {

    public static final int MAX_SIZE = 10;

    private static final Vector<CacheKey> entries = new Vector<CacheKey>(MAX_SIZE);
    private static int position = -1;
    private static boolean switching = false;

    private ViewRegistry() {
    }

    /** While true, register adds nothing (the main window is moving through the history). */
    public static void setSwitching(boolean value) {
        switching = value;
    }

    /** True while the main window is switching views. */
    public static boolean isSwitching() {
        return switching;
    }

    /** The entry shown at present, or null when the history is empty. */
    public static CacheKey getCurrent() {
        return entries.isEmpty() ? null : entries.elementAt(position);
    }

    public static CacheKey current() {
        return getCurrent();
    }

    /** Adds the entry after the current one, dropping the entries after it. */
    public static void register(CacheKey entry) {
        if (switching || null == entry || entry.equals(getCurrent())) {
            return;
        }
        ++position;
        if (position >= MAX_SIZE) {
            entries.remove(0);
            --position;
        } else {
            entries.setSize(position);
        }
        entries.add(entry);
    }

    public static boolean canGoBack() {
        return position > 0;
    }

    public static boolean canGoForward() {
        return position < entries.size() - 1;
    }

    /** The ribbon's back button works when there is an entry before the current one. */
    public static boolean canCreateNew() {
        return canGoBack();
    }

    /** The ribbon's forward button works when there is an entry after the current one. */
    public static boolean canSave() {
        return canGoForward();
    }

    /** Moves one entry back and gives it. */
    public static CacheKey back() {
        if (position > 0) {
            --position;
        }
        return getCurrent();
    }

    /** Moves one entry forward and gives it. */
    public static CacheKey forward() {
        if (position < entries.size() - 1) {
            ++position;
        }
        return getCurrent();
    }

    /**
     * Steps back to the entry before the current one, which the main window keeps as the only
     * entry when a file has opened (see {@link #reset}).
     */
    public static void clearHistory() {
        back();
    }

    /** Empties the history. */
    public static void reset() {
        entries.clear();
        position = -1;
    }
}
