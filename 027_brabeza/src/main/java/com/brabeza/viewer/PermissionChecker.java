package com.brabeza.viewer;

import java.util.Vector;

/**
 * The history of the views shown, for the back and forward commands (the program's
 * NavigationLog): at most ten entries; while locked, nothing is added.
 */
public class PermissionChecker {

    private static final int MAX_SIZE = 10;
    private static final PermissionChecker instance = new PermissionChecker();
    private static int currentPosition = -1;
    private static Vector<ViewRecord> history = new Vector<ViewRecord>(MAX_SIZE);
    private static boolean locked = false;

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        return instance;
    }

    /** The entry shown (null while the history is empty). */
    public ViewRecord getCurrent() {
        return getLastView();
    }

    public static ViewRecord getLastView() {
        if (history.size() > 0) {
            return history.elementAt(currentPosition);
        }
        return null;
    }

    /** True when there is an entry to go back to. */
    public static boolean isPrintAllowed() {
        return currentPosition > 0;
    }

    public static boolean isLargeIconAllowed() {
        return isPrintAllowed();
    }

    /** True when there is an entry to go forward to. */
    public static boolean isExportAllowed() {
        return currentPosition < history.size() - 1;
    }

    public static boolean isCopyAllowed() {
        return isExportAllowed();
    }

    public static ViewRecord back() {
        if (currentPosition > 0) {
            --currentPosition;
        }
        return getLastView();
    }

    public static ViewRecord forward() {
        if (currentPosition < history.size() - 1) {
            ++currentPosition;
        }
        return getLastView();
    }

    public static void setLocked(boolean lock) {
        locked = lock;
    }

    /** Unlocks the history. */
    public static void reset() {
        locked = false;
    }

    /** Adds an entry after the current one, dropping the entries ahead of it. */
    public static void record(ViewRecord view) {
        if (locked || null == view || view.equals(getLastView())) {
            return;
        }
        ++currentPosition;
        if (currentPosition >= MAX_SIZE) {
            history.remove(0);
            --currentPosition;
        } else {
            history.setSize(currentPosition);
        }
        history.add(view);
    }

    public static void clearHistory() {
        history.clear();
        currentPosition = -1;
    }
}
