package com.brabeza.spv;

/**
 * Whether the filter bars pass their changes on to the other views; suspended while a view sets
 * its filter from another's.
 */
public class SyncState {

    private static boolean suspended = false;

    private SyncState() {
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public static void setSuspended(boolean value) {
        suspended = value;
    }
}
