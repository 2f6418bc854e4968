package com.brabeza.ui;

import java.util.ArrayList;

/**
 * The navigation history of the 007 main window (the main program's NavigationLog): the steps
 * shown, the current one, and stepping back and forward between them.
 */
public class FeatureFlags {

    private static final ArrayList<ViewState> steps = new ArrayList<>();
    private static int index = -1;

    private static final FeatureFlags instance = new FeatureFlags();

    private FeatureFlags() {
    }

    public static FeatureFlags getInstance() {
        return instance;
    }

    /** The step shown now, or null before the first. */
    public ViewState getCurrent() {
        return current();
    }

    /** The step shown now, or null before the first. */
    public static synchronized ViewState current() {
        return index < 0 ? null : steps.get(index);
    }

    public static ViewState getCurrentState() {
        return current();
    }

    /**
     * Adds a step after the current one; the steps that followed it are dropped. The current
     * step shown again (after a step back or forward) is not added twice.
     */
    public static synchronized void push(ViewState state) {
        if (state != null && state == current()) {
            return;
        }
        trim();
        steps.add(state);
        index = steps.size() - 1;
    }

    /** Drops the steps after the current one. */
    public static synchronized void trim() {
        while (steps.size() > index + 1) {
            steps.remove(steps.size() - 1);
        }
    }

    /** Puts the given step in place of the current one. */
    public static synchronized void replaceCurrent(ViewState state) {
        if (index < 0) {
            push(state);
        } else {
            steps.set(index, state);
        }
    }

    public static synchronized boolean canGoBack() {
        return index > 0;
    }

    public static synchronized boolean canGoForward() {
        return index >= 0 && index < steps.size() - 1;
    }

    /** Steps back and gives the step now current, or null when there is none before. */
    public static synchronized ViewState back() {
        if (!canGoBack()) {
            return null;
        }
        index--;
        return steps.get(index);
    }

    /** Steps forward and gives the step now current, or null when there is none after. */
    public static synchronized ViewState forward() {
        if (!canGoForward()) {
            return null;
        }
        index++;
        return steps.get(index);
    }

    /** Whether the back button applies (the ribbon's first quick button). */
    public static boolean isLandscapeEnabled() {
        return canGoBack();
    }

    /** Whether the forward button applies (the ribbon's second quick button). */
    public static boolean isSearchEnabled() {
        return canGoForward();
    }

    public static synchronized void clear() {
        steps.clear();
        index = -1;
    }
}
