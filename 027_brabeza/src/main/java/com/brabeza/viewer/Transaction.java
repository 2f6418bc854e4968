package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * A progress update of a task, e-mailed to the project's owner (the program's {@link TaskUpdate}),
 * with the names the task update panel uses: the planned dates and duration of a task not
 * started, the actual start, percent complete and remaining duration of a task in progress, the
 * actual dates and duration of a completed task, and a comment.
 */
public class Transaction extends TaskUpdate {

    public void setOwner(Account task) {
        setTask(task);
    }

    /** The planned start (task not started). */
    public void setDate(Date date) {
        setPlannedStart(date);
    }

    /** The planned finish (task not started). */
    public void setSecondDate(Date date) {
        setPlannedFinish(date);
    }

    /** The planned duration (task not started). */
    public void setRange(DateRange duration) {
        setPlannedDurationWork(duration);
    }

    /** The actual start (task in progress or completed). */
    public void setStartDate(Date date) {
        setActualStart(date);
    }

    /** The actual finish (task completed). */
    public void setEndDate(Date date) {
        setActualFinish(date);
    }

    /** The percent complete (task in progress). */
    public void setCount(int percent) {
        setPercentage(percent);
    }

    /** The remaining duration (task in progress). */
    public void setSecondRange(DateRange duration) {
        setRemainingDurationWork(duration);
    }

    /** The actual duration (task completed). */
    public void setTotalRange(DateRange duration) {
        setActualDurationWork(duration);
    }

    public void setStatus(String comment) {
        setComments(comment);
    }

    /** Checks the update and, when it is valid, sends it; the problems found (empty when sent). */
    public ArrayList<String> validate(Account task) {
        ArrayList<String> messages = super.validate(task);
        if (messages.isEmpty()) {
            messages = update(task);
        }
        return messages;
    }

    public String describe() {
        return toString();
    }
}
