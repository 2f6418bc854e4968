package com.brabeza.filter;

/**
 * What a timeline panel draws: the task table's model and the time scale of its view.
 */
public class Context {

    /** Flow flag of the timeline panel (false in normal runs). */
    public static boolean alternate = false;

    private final TaskTableModel tableModel;
    private final Timeline timeline;

    public Context(TaskTableModel tableModel, Timeline timeline) {
        this.tableModel = tableModel;
        this.timeline = timeline;
    }

    public TaskTableModel getTableModel() {
        return tableModel;
    }

    public Timeline getTimeline() {
        return timeline;
    }
}
