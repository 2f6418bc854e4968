package com.brabeza.details;

import com.brabeza.filter.Context;

/**
 * What the details version's Gantt chart draws: the task table's model and the time scale of its
 * view (the filter version's {@link Context}).
 */
public class GanttController extends Context {

    public GanttController(ResultTableModel tableModel, Timeline timeline) {
        super(tableModel, timeline);
    }

    @Override
    public ResultTableModel getTableModel() {
        return (ResultTableModel) super.getTableModel();
    }

    public ResultTableModel getModel() {
        return getTableModel();
    }

    @Override
    public Timeline getTimeline() {
        return (Timeline) super.getTimeline();
    }
}
