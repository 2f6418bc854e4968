package com.brabeza.gui;

import com.brabeza.TaskType;

/**
 * The case numbers the task detail pane's switches use for each constant (by ordinal; 0 means the
 * default branch).
 */
public class ClickModeMap {

    /** RESOURCE_PREDECESSOR 1, CRITICAL_PREDECESSOR 2, SUCCESSOR_PREDECESSOR 3. */
    public static final int[] viewModeCases = new int[ViewMode.values().length];

    /** FIXED_DURATION 1, FIXED_WORK 2, FIXED_UNITS the default. */
    public static final int[] taskTypeCases = new int[TaskType.values().length];

    /** TABLE_RESOURCES 1, TABLE_CRITICAL_PREDECESSORS 2, TABLE_SUCCESSORS 3, TABLE_PREDECESSORS the default. */
    public static final int[] clickModeCases = new int[ClickMode.values().length];

    /** DAY 1, WEEK 2, MONTH 3, QUARTER 4, YEAR the default (the date detail panels' time frame). */
    public static final int[] periodCases = new int[Period.values().length];

    static {
        periodCases[Period.DAY.ordinal()] = 1;
        periodCases[Period.WEEK.ordinal()] = 2;
        periodCases[Period.MONTH.ordinal()] = 3;
        periodCases[Period.QUARTER.ordinal()] = 4;
        viewModeCases[ViewMode.RESOURCE_PREDECESSOR.ordinal()] = 1;
        viewModeCases[ViewMode.CRITICAL_PREDECESSOR.ordinal()] = 2;
        viewModeCases[ViewMode.SUCCESSOR_PREDECESSOR.ordinal()] = 3;
        taskTypeCases[TaskType.FIXED_DURATION.ordinal()] = 1;
        taskTypeCases[TaskType.FIXED_WORK.ordinal()] = 2;
        clickModeCases[ClickMode.TABLE_RESOURCES.ordinal()] = 1;
        clickModeCases[ClickMode.TABLE_CRITICAL_PREDECESSORS.ordinal()] = 2;
        clickModeCases[ClickMode.TABLE_SUCCESSORS.ordinal()] = 3;
    }

    private ClickModeMap() {
    }
}
