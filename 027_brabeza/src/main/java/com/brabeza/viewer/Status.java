package com.brabeza.viewer;

import com.brabeza.steelj.SteelJConstraintType;

/**
 * The constraint of a task (column 25) as the viewer's task table names it; the constants follow
 * {@link SteelJConstraintType} in the same order.
 */
public enum Status {
    S_DRAFT, S_PUBLISHED, S_ACTIVE, S_LOCKED, S_CLOSED, S_CONFIRMED, S_REJECTED, S_ERROR;

    /** The viewer's name of a SteelJ constraint type; null stays null. */
    public static Status getInstance(SteelJConstraintType type) {
        return null == type ? null : values()[type.ordinal()];
    }
}
