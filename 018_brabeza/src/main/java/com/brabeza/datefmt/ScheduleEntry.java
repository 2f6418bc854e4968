package com.brabeza.datefmt;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.FilterItem;
import com.brabeza.TaskItem;
import com.brabeza.spv.updatempp.TaskUpdate;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTask;

/**
 * A progress update of a task, e-mailed to the project's owner (the program's {@link TaskUpdate}),
 * with the names the datefmt version's task update panel uses: the planned dates and duration of
 * a task not started, the actual start, percent complete and remaining duration of a task in
 * progress, the actual dates and duration of a completed task, and a comment.
 */
public class ScheduleEntry extends TaskUpdate {

    /** The task the update is for (an item of the open project). */
    public void setItem(FilterItem item) {
        setTask(taskOf(item));
    }

    /** The planned start (task not started). */
    public void setStartDate(Date date) {
        setPlannedStart(date);
    }

    /** The planned finish (task not started). */
    public void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    /** The planned duration (task not started). */
    public void setDuration(SteelJDuration duration) {
        setPlannedDurationWork(duration);
    }

    /** The actual start (task in progress or completed). */
    public void setReferenceDate(Date date) {
        setActualStart(date);
    }

    /** The percent complete (task in progress). */
    public void setPercent(int percent) {
        setPercentage(percent);
    }

    /** The remaining duration (task in progress). */
    public void setOffset(SteelJDuration duration) {
        setRemainingDurationWork(duration);
    }

    /** The actual finish (task completed). */
    public void setTargetDate(Date date) {
        setActualFinish(date);
    }

    /** The actual duration (task completed). */
    public void setRemaining(SteelJDuration duration) {
        setActualDurationWork(duration);
    }

    public void setNote(String comment) {
        setComments(comment);
    }

    /** Checks the update and, when it is valid, sends it; the problems found (empty when sent). */
    public ArrayList<String> validate(FilterItem item) {
        SteelJTask task = taskOf(item);
        ArrayList<String> messages = super.validate(task);
        if (messages.isEmpty()) {
            messages = update(task);
        }
        return messages;
    }

    public String describe() {
        return toString();
    }

    private static SteelJTask taskOf(FilterItem item) {
        return (item instanceof TaskItem) ? ((TaskItem) item).getTask() : null;
    }
}
