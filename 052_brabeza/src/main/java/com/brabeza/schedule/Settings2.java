package com.brabeza.schedule;

import java.util.Date;

import com.brabeza.DetailResultValue;

/**
 * What a box of the network diagram shows of its task (the main program's TaskInfo): name, start,
 * finish, duration, ID, resource names, percent complete, and whether the task is critical.
 */
public class Settings2 {

    private final DetailResultValue task;

    public Settings2(DetailResultValue task) {
        this.task = task;
    }

    public DetailResultValue getTask() {
        return task;
    }

    public String getName() {
        return task.getName();
    }

    public String getStart() {
        return formatDate(task.getValue(2));
    }

    public String getFinish() {
        return formatDate(task.getValue(3));
    }

    public String getDuration() {
        Object duration = task.getValue(4);
        return (null == duration) ? "" : duration.toString();
    }

    public Object getId() {
        return task.getValue(0);
    }

    /** The names of the resources assigned. */
    public String getDescription() {
        Object names = task.getValue(6);
        return (null == names) ? "" : names.toString();
    }

    public int getPercentComplete() {
        Object percent = task.getValue(5);
        return (percent instanceof Number) ? ((Number) percent).intValue() : 0;
    }

    /** The unique ID of the task, by which a click on its box selects it. */
    public Integer getSelectedId() {
        return task.getNode();
    }

    /** A critical task (drawn in the critical colours). */
    public boolean isActive() {
        return Boolean.TRUE.equals(task.getValue(189));
    }

    /** A critical task (drawn with a double frame). */
    public boolean isHighlighted() {
        return isActive();
    }

    private static String formatDate(Object date) {
        return (date instanceof Date) ? DateFormatFactory.createFormatter().format((Date) date) : "";
    }
}
