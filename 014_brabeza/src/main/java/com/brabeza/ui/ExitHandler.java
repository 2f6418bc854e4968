package com.brabeza.ui;

/**
 * Decides what the 014 version's start does after its licence check: with a valid trial key the
 * viewer goes on; with no key, an invalid or an expired one, or a forced stop, it does not.
 */
public class ExitHandler {

    /** No licence file. */
    public static final int NO_LICENSE = 1;
    /** The key does not pass the licence checker. */
    public static final int INVALID = 2;
    /** The key has expired. */
    public static final int EXPIRED = 3;
    /** Stop asked for by the caller. */
    public static final int FORCED = 4;
    /** A valid trial key. */
    public static final int TRIAL = 7;

    /**
     * Whether the viewer may go on after a licence check that ended with the given state; every
     * state but a valid trial is reported and refused.
     */
    public static boolean handle(int exitType) {
        if (TRIAL == exitType) {
            return true;
        }
        AppLog.error("licence check: state " + exitType);
        return false;
    }
}
