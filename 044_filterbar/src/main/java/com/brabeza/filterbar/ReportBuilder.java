package com.brabeza.filterbar;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Amount;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task the report panel sends: the main program's {@link TaskUpdate}
 * under the names the panel calls.
 */
public class ReportBuilder extends TaskUpdate {

    public void setCallback(Callback callback) {
        setTask(null == callback ? null : callback.getTask());
    }

    /** The comments sent with the update. */
    public void setValue(String comments) {
        setComments(comments);
    }

    /** The planned start of a task not yet started. */
    public void setStartDate(Date date) {
        setPlannedStart(date);
    }

    /** The planned duration of a task not yet started. */
    public void setDuration(Amount duration) {
        setPlannedDurationWork(duration);
    }

    /** The planned finish of a task not yet started. */
    public void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    /** The actual start of a task in progress or completed. */
    public void setBaseDate(Date date) {
        setActualStart(date);
    }

    /** The percent complete of a task in progress. */
    public void setCount(int percent) {
        setPercentage(percent);
    }

    /** The remaining duration of a task in progress. */
    public void setPeriod(Amount duration) {
        setRemainingDurationWork(duration);
    }

    /** The actual finish of a completed task. */
    public void setUntilDate(Date date) {
        setActualFinish(date);
    }

    /** The actual duration of a completed task. */
    public void setSpan(Amount duration) {
        setActualDurationWork(duration);
    }

    /** Sends the update of the task: an empty list when it was sent, else the reasons why not. */
    public ArrayList<String> validate(Callback callback) {
        return update(callback.getTask());
    }

    /** Whom the update was sent to. */
    public String getSummary() {
        return getEmailTo();
    }
}
