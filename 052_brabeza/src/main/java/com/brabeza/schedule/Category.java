package com.brabeza.schedule;

import com.brabeza.steelj.SteelJConstraintType;

/**
 * The constraint type of a task (column 25) as the task table names it: the main program's
 * {@link SteelJConstraintType}, in the same order.
 */
public enum Category {
    MEETINGS, EVENTS, CRITICAL, LATEST_COMPLETED, EARLIEST_COMPLETED, LATEST_PLANNED, EARLIEST_PLANNED, COMPLETED;

    /** The constraint type of the model's value, or null for none. */
    public static Category of(SteelJConstraintType type) {
        return (null == type) ? null : values()[type.ordinal()];
    }
}
