package com.brabeza.details;

import com.brabeza.filter.BarBounds;

/**
 * Where a task's bar stands in the details version's Gantt chart: the filter version's
 * {@link BarBounds} (the main program's BarLayout: task id, row, left, right and middle).
 */
public class BarGeometry extends BarBounds {

    public BarGeometry(Integer taskId, int row, float left, float right, float middle, int barHeight) {
        super(taskId, row, left, right, middle, barHeight);
    }
}
