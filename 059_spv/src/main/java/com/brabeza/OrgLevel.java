package com.brabeza;

import com.brabeza.steelj.SteelJTaskMode;

/**
 * The scheduling mode of a task as the 059 version's task table names it: AVP manually
 * scheduled, OTHER auto scheduled.
 */
public enum OrgLevel {
    AVP, OTHER;

    /** The 059 name of a SteelJ task mode; a missing mode counts as auto scheduled. */
    public static OrgLevel getInstance(SteelJTaskMode mode) {
        return mode == SteelJTaskMode.MANUALLY_SCHEDULED ? AVP : OTHER;
    }
}
