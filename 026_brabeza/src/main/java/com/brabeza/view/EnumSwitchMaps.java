package com.brabeza.view;

import com.brabeza.ConstraintType;
import com.brabeza.TaskType;
import com.brabeza.steelj.SteelJTaskMode;

/**
 * Case numbers of the task grid's value switches, by the ordinal of the enum value: the task
 * type, the constraint type and the task mode shown in their columns (0 = the default case).
 */
final class EnumSwitchMaps {

    static final int[] taskType = new int[TaskType.values().length];
    static final int[] constraintType = new int[ConstraintType.values().length];
    static final int[] resourceType = new int[SteelJTaskMode.values().length];

    static {
        taskType[TaskType.FIXED_UNITS.ordinal()] = 1;
        taskType[TaskType.FIXED_WORK.ordinal()] = 2;

        constraintType[ConstraintType.AS_LATE_AS_POSSIBLE.ordinal()] = 1;
        constraintType[ConstraintType.AS_SOON_AS_POSSIBLE.ordinal()] = 2;
        constraintType[ConstraintType.FINISH_NO_EARLIER_THAN.ordinal()] = 3;
        constraintType[ConstraintType.FINISH_NO_LATER_THAN.ordinal()] = 4;
        constraintType[ConstraintType.MUST_FINISH_ON.ordinal()] = 5;
        constraintType[ConstraintType.MUST_START_ON.ordinal()] = 6;
        constraintType[ConstraintType.START_NO_EARLIER_THAN.ordinal()] = 7;
        constraintType[ConstraintType.START_NO_LATER_THAN.ordinal()] = 8;

        resourceType[SteelJTaskMode.MANUALLY_SCHEDULED.ordinal()] = 1;
    }

    private EnumSwitchMaps() {
    }
}
