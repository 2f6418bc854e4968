package com.brabeza.viewer;

import com.brabeza.steelj.SteelJTaskMode;

/**
 * The scheduling mode of a task (column 226) as the viewer's task table names it:
 * {@code I} manually scheduled, {@code A} auto scheduled.
 */
public enum Kind {
    I, A;

    /** The viewer's name of a SteelJ task mode; a missing mode counts as auto scheduled. */
    public static Kind getInstance(SteelJTaskMode mode) {
        return mode == SteelJTaskMode.MANUALLY_SCHEDULED ? I : A;
    }
}
