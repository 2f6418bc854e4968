package com.brabeza.schedule;

import java.util.ArrayList;

/**
 * The views shown one after the other, for Back and Forward (as the main program's
 * navigation.NavigationLog).
 */
public class NavigationHistory {

    private static final ArrayList<BindingInfo> entries = new ArrayList<BindingInfo>();
    private static int position = -1;

    /** Adds a view after the current one; the views that were ahead of it are dropped. */
    public static synchronized void add(BindingInfo info) {
        while (entries.size() > position + 1) {
            entries.remove(entries.size() - 1);
        }
        entries.add(info);
        position = entries.size() - 1;
    }

    /** The view shown, or null. */
    public static synchronized BindingInfo current() {
        return (position >= 0 && position < entries.size()) ? entries.get(position) : null;
    }

    public static synchronized void clear() {
        entries.clear();
        position = -1;
    }

    /** Goes back to the first view. */
    public static synchronized void rewind() {
        position = entries.isEmpty() ? -1 : 0;
    }

    public static synchronized boolean canGoBack() {
        return position > 0;
    }

    public static synchronized boolean canGoForward() {
        return position < entries.size() - 1;
    }

    /** The view before the current one, which becomes current; null at the first. */
    public static synchronized BindingInfo back() {
        if (!canGoBack()) {
            return null;
        }
        position--;
        return entries.get(position);
    }

    /** The view after the current one, which becomes current; null at the last. */
    public static synchronized BindingInfo forward() {
        if (!canGoForward()) {
            return null;
        }
        position++;
        return entries.get(position);
    }
}
