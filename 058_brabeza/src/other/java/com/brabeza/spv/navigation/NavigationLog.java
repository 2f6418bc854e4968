/*
 * Keeps a static, bounded back/forward history of NavigationInfo states, with currentPosition
 * indexing the active entry (-1 when empty). add truncates the forward history and appends, back
 * and forward only move the index, and lock suppresses recording.
 */
package com.brabeza.spv.navigation;

import java.util.Vector;

public class NavigationLog {
    private static final int MAX_SIZE = 10;
    private static int currentPosition = -1;
    // NavigationInfo elements
    private static Vector<NavigationInfo> navigationLog = new Vector<NavigationInfo>(MAX_SIZE);
    private static boolean bLock = false;

    public static boolean hasBack() {
        return (currentPosition > 0);
    }

    public static boolean hasNext() {
        return (currentPosition < navigationLog.size()-1);
    }

    public static NavigationInfo back() {
        if (currentPosition > 0)
            currentPosition--;
        return getCurrent();
    }

    public static NavigationInfo forward() {
        if (currentPosition < navigationLog.size()-1)
            currentPosition++;
        return getCurrent();
    }

    public static NavigationInfo getCurrent() {
        if (navigationLog.size() > 0)
            return navigationLog.elementAt(currentPosition);
        else
            return null;
    }

    public static void lock(boolean value) {
        bLock = value;
    }

    public static void add(NavigationInfo navInfo) {
        if (bLock)
            return;
        if (navInfo.equals(getCurrent()))
            return;
        // Example: at position 2 of 5 entries, the position becomes 3, setSize(3) drops the two
        // forward entries, and the new entry lands at index 3. Once the position would reach 10,
        // the oldest entry is removed instead.
        if (++currentPosition >= MAX_SIZE) {
            navigationLog.remove(0);
            currentPosition--;
        }
        else
            navigationLog.setSize(currentPosition);
        navigationLog.add(navInfo);
    }

    public static void clear() {
        navigationLog.clear();
        currentPosition = -1;
    }
}
