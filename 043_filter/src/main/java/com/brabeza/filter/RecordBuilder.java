package com.brabeza.filter;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Money;
import com.brabeza.Target;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task the entry panel sends: the main program's {@link TaskUpdate}
 * under the names the panel calls.
 */
public class RecordBuilder extends TaskUpdate {

    public void setTarget(Target target) {
        setTask(null == target ? null : target.getSteelJTask());
    }

    /** The comments sent with the update. */
    public void setNote(String note) {
        setComments(note);
    }

    /** The planned start of a task not yet started. */
    public void setDate(Date date) {
        setPlannedStart(date);
    }

    /** The planned duration of a task not yet started. */
    public void setAmount(Money duration) {
        setPlannedDurationWork(duration);
    }

    /** The planned finish of a task not yet started. */
    public void setDueDate(Date date) {
        setPlannedFinish(date);
    }

    /** The actual start of a task in progress or completed. */
    public void setStartDate(Date date) {
        setActualStart(date);
    }

    /** The percent complete of a task in progress. */
    public void setCount(int percent) {
        setPercentage(percent);
    }

    /** The remaining duration of a task in progress. */
    public void setRate(Money duration) {
        setRemainingDurationWork(duration);
    }

    /** The actual finish of a completed task. */
    public void setEndDate(Date date) {
        setActualFinish(date);
    }

    /** The actual duration of a completed task. */
    public void setVariableRate(Money duration) {
        setActualDurationWork(duration);
    }

    /** Sends the update of the task: an empty list when it was sent, else the reasons why not. */
    public ArrayList build(Target target) {
        return update(target.getSteelJTask());
    }

    /** Whom the update was sent to. */
    public String describe() {
        return getEmailTo();
    }
}
