package com.brabeza.schedule;

import com.brabeza.steelj.SteelJTaskType;

/**
 * The task type (column 180) as the task table names it: the main program's
 * {@link SteelJTaskType} (fixed units, fixed duration, fixed work), in the same order.
 */
public enum Level {
    MINOR, SEVERE, FIXED;

    /** The task type of the model's value, or null for none. */
    public static Level of(SteelJTaskType type) {
        return (null == type) ? null : values()[type.ordinal()];
    }
}
