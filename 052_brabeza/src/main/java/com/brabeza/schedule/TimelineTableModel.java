package com.brabeza.schedule;

/**
 * The model of the period grid of the task usage view: the work of each row of the grid
 * ({@link Project}) in each period, as {@link ScheduleTableModel} computes it.
 */
public class TimelineTableModel extends ScheduleTableModel {

    public TimelineTableModel(Project rows) {
        super(rows);
    }
}
