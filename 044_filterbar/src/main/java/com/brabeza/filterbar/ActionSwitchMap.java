package com.brabeza.filterbar;

import com.brabeza.ColumnKind;

/**
 * The case of the record actions for each kind of column: 1 a task name, 2 resource names, 3 a
 * date, 4 a hyperlink (0 none).
 */
class ActionSwitchMap {

    static final int[] ordinals = new int[ColumnKind.values().length];

    static {
        ordinals[ColumnKind.TASK.ordinal()] = 1;
        ordinals[ColumnKind.RESOURCE_NAMES.ordinal()] = 2;
        ordinals[ColumnKind.DATE.ordinal()] = 3;
        ordinals[ColumnKind.HYPERLINK.ordinal()] = 4;
    }

    private ActionSwitchMap() {
    }
}
