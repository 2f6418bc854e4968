/*
 * Keeps one application-wide, static navigation history of at most MAX_SIZE entries with a cursor.
 * add records a new state after the cursor, discarding any forward entries, and drops the oldest
 * entry when full. back and forward move the cursor and return the entry there. While the log is
 * locked, add does nothing.
 */
package com.brabeza.spv.navigation;

import java.util.Vector;

public class NavigationLog {
    private static final int MAX_SIZE = 10;

    /**
     * Holds -1 only while the log is empty; otherwise it is a valid index, so getCurrent can index
     * directly.
     */
    private static int currentPosition = -1;
    private static Vector <NavigationInfo> navigationLog = new Vector <NavigationInfo>(MAX_SIZE);
    private static boolean bLock = false;

    public static boolean hasBack() {
        return currentPosition > 0;
    }

    public static boolean hasNext() {
        return currentPosition < navigationLog.size() - 1;
    }

    public static NavigationInfo back() {
        if (currentPosition > 0) {
            --currentPosition;
        }

        return getCurrent();
    }

    public static NavigationInfo forward() {
        if (currentPosition < navigationLog.size()-1) {
            ++currentPosition;
        }

        return getCurrent();
    }

    public static NavigationInfo getCurrent() {
        if (navigationLog.size() > 0) {
            return navigationLog.elementAt(currentPosition);
        } else {
            return null;
        }
    }

    public static void lock(boolean bLock) {
        NavigationLog.bLock = bLock;
    }

    public static void add(NavigationInfo navInfo) {
        if (bLock) return;
        // Skips a repeat of the current entry; on an empty log getCurrent is null and equals
        // returns false, so the first add is stored.
        if (navInfo.equals(getCurrent())) return;

        ++currentPosition;
        // Example when full: 10 entries with the cursor at 9 become 10 → remove(0), cursor back to
        // 9, append. With 3 entries and the cursor at 1: the cursor becomes 2, setSize(2) drops
        // the old forward entry, then append.
        if (currentPosition >= MAX_SIZE) {
            navigationLog.remove(0);
            --currentPosition;
        } else {
            navigationLog.setSize(currentPosition);
        }
        navigationLog.add(navInfo);
    }

    public static void clear() {
        navigationLog.clear();
        currentPosition = -1;
    }
}
