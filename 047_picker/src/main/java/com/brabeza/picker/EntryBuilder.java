package com.brabeza.picker;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Rate;
import com.brabeza.ViewSource;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task the report panel sends: the main program's {@link TaskUpdate}
 * under the names the panel calls (a task not yet started, in progress, or completed).
 */
public class EntryBuilder extends TaskUpdate {

    /** The task the update is for. */
    public void setSource(ViewSource source) {
        setTask(null == source ? null : source.getTask());
    }

    /** The comments sent with the update. */
    public void setEditId(String comments) {
        setComments(comments);
    }

    /** The planned start of a task not yet started. */
    public void setDate(Date date) {
        setPlannedStart(date);
    }

    /** The planned duration of a task not yet started. */
    public void setRate(Rate duration) {
        setPlannedDurationWork(duration);
    }

    /** The planned finish of a task not yet started. */
    public void setEndDate(Date date) {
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
    public void setPeriod(Rate duration) {
        setRemainingDurationWork(duration);
    }

    /** The actual finish of a completed task. */
    public void setLastDate(Date date) {
        setActualFinish(date);
    }

    /** The actual duration of a completed task. */
    public void setInterval(Rate duration) {
        setActualDurationWork(duration);
    }

    /** Sends the update of the task: an empty list when it was sent, else the reasons why not. */
    public ArrayList<String> validate(ViewSource source) {
        return update(source.getTask());
    }

    /** Whom the update was sent to. */
    public String getSummary() {
        return getEmailTo();
    }
}
