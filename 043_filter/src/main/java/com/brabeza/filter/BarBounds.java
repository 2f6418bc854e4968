package com.brabeza.filter;

import java.awt.Color;

import com.brabeza.spv.gui.gantt.BarLayout;

/**
 * Where a task's bar stands in the timeline panel: the main program's {@link BarLayout} (task id,
 * row, left, right and middle) under the names the panel calls.
 */
public class BarBounds extends BarLayout {

    public BarBounds(Integer taskId, int row, float left, float right, float middle, int barHeight) {
        super(taskId, row, left, right, middle, barHeight, Color.BLUE);
    }

    /** The vertical middle of the bar, where links start and end. */
    public float getCenterY() {
        return getMiddle();
    }
}
