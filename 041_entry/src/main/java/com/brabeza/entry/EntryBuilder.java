package com.brabeza.entry;

import java.util.Date;

import com.brabeza.Quantity;
import com.brabeza.spv.updatempp.TaskUpdate;
import com.brabeza.steelj.SteelJTask;

/**
 * The progress update of a task the entry panel sends: the main program's {@link TaskUpdate}
 * under the names the panel calls.
 */
public class EntryBuilder extends TaskUpdate {

    public void setSource(SteelJTask task) {
        setTask(task);
    }

    /** The comments sent with the update. */
    public void setStatus(String comments) {
        setComments(comments);
    }

    /** The planned start of a task not yet started. */
    public void setStartDate(Date date) {
        setPlannedStart(date);
    }

    /** The planned duration of a task not yet started. */
    public void setDuration(Quantity duration) {
        setPlannedDurationWork(duration);
    }

    /** The planned finish of a task not yet started. */
    public void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    /** The actual start of a task in progress or completed. */
    public void setReferenceDate(Date date) {
        setActualStart(date);
    }

    /** The percent complete of a task in progress. */
    public void setCount(int percent) {
        setPercentage(percent);
    }

    /** The remaining duration of a task in progress. */
    public void setInterval(Quantity duration) {
        setRemainingDurationWork(duration);
    }

    /** The actual finish of a completed task. */
    public void setTargetDate(Date date) {
        setActualFinish(date);
    }

    /** The actual duration of a completed task. */
    public void setOffset(Quantity duration) {
        setActualDurationWork(duration);
    }

    /** Whom the update was sent to. */
    public String getDescription() {
        return getEmailTo();
    }
}
