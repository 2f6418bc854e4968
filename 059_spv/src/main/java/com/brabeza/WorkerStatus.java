package com.brabeza;

import com.brabeza.steelj.SteelJConstraintType;

/**
 * The constraint of a task (column 25) as the 059 version's task table names it; the constants
 * follow {@link SteelJConstraintType} in the same order.
 */
public enum WorkerStatus {
    ACTIVE, RESIGNED, TERMINATED, FIREDUNSUITABLE, RETIRED, RECLASSIFIED, LOANED, INACTIVE;

    /** The 059 name of a SteelJ constraint type; null stays null. */
    public static WorkerStatus getInstance(SteelJConstraintType type) {
        return null == type ? null : values()[type.ordinal()];
    }
}
