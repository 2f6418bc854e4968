package com.brabeza;

import com.brabeza.steelj.SteelJTaskType;

/**
 * The type of a task (column 180) as the 059 version's task table names it; the constants follow
 * {@link SteelJTaskType} in the same order (MALE fixed units, OTHER fixed duration, FEMALE fixed
 * work).
 */
public enum Gender {
    MALE, OTHER, FEMALE;

    /** The 059 name of a SteelJ task type; null stays null. */
    public static Gender getInstance(SteelJTaskType type) {
        return null == type ? null : values()[type.ordinal()];
    }
}
