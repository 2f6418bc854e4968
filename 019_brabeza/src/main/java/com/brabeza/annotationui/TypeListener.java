/*
 * Maps the chosen entry of the type box to the date ranges of a filter expression, and hands the
 * shared combo filtering to ComboFilterListener together with the type column.
 */
package com.brabeza.annotationui;

import com.brabeza.ui.FilterColumn;
import java.util.LinkedList;

import com.brabeza.DateRange;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type box of the {@link DateFilterToolBar}, in its order: critical tasks, milestones,
 * summary tasks.
 */
class TypeListener extends ComboFilterListener {

    TypeListener(DateFilterToolBar bar, String allLabel) {
        super(bar, allLabel, FilterColumn.TYPE);
    }

    @Override
    LinkedList<DateRange> criteriaFor(int index, String item) {
        // Only the position in the box decides the result, and the item text is never read. For
        // example, index 2 gives the milestone ranges, while index 0 or any index above 3 gives
        // null.
        switch (index) {
            case 1:
                return ranges(CriticalTasks.getExpression());
            case 2:
                return ranges(Milestones.getExpression());
            case 3:
                return ranges(SummaryTasks.getExpression());
            default:
                return null;
        }
    }
}
