package com.brabeza.schedule;

import com.brabeza.steelj.SteelJTaskMode;

/**
 * The task mode (column 226) as the task table names it: the main program's
 * {@link SteelJTaskMode} (manually or automatically scheduled), in the same order.
 */
public enum Priority {
    HIGH, SCHEDULED;

    /** The task mode of the model's value, or null for none. */
    public static Priority of(SteelJTaskMode mode) {
        return (null == mode) ? null : values()[mode.ordinal()];
    }
}
