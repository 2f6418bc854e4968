package com.brabeza.ui;

import com.brabeza.ConstraintType;
import com.brabeza.spv.TableType;

/**
 * The case numbers the 007 detail pane's switches use for the constants of its enums (0 for
 * the default case).
 */
public class OrdinalMaps {

    /** Resources and predecessors 1, with critical predecessors 2, predecessors and successors 3. */
    public static final int[] predecessorTypes = new int[PredecessorType.values().length];
    /** As soon as possible 1, as late as possible 2, every date constraint 0. */
    public static final int[] constraintTypes = new int[ConstraintType.values().length];
    /** Resources 1, critical predecessors 2, successors 3, predecessors 0. */
    public static final int[] tableTypes = new int[TableType.values().length];

    static {
        predecessorTypes[PredecessorType.RESOURCE_PREDECESSOR.ordinal()] = 1;
        predecessorTypes[PredecessorType.CRITICAL_PREDECESSOR.ordinal()] = 2;
        predecessorTypes[PredecessorType.SUCCESSOR_PREDECESSOR.ordinal()] = 3;
        constraintTypes[ConstraintType.AS_SOON_AS_POSSIBLE.ordinal()] = 1;
        constraintTypes[ConstraintType.AS_LATE_AS_POSSIBLE.ordinal()] = 2;
        tableTypes[TableType.TABLE_RESOURCES.ordinal()] = 1;
        tableTypes[TableType.TABLE_CRITICAL_PREDECESSORS.ordinal()] = 2;
        tableTypes[TableType.TABLE_SUCCESSORS.ordinal()] = 3;
    }

    private OrdinalMaps() {
    }
}
