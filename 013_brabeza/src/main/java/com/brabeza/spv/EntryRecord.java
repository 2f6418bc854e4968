package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.DataRow;
import com.brabeza.Quantity;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task that the 013 version's entry panel sends: the main program's
 * {@link TaskUpdate} under the names the panel calls. Not started: planned start, duration or
 * finish; in progress: actual start, percent complete or remaining duration; completed: actual
 * start, actual finish or actual duration.
 */
public class EntryRecord extends TaskUpdate {

    public void setOwner(DataRow task) {
        setTask(task);
    }

    /** The comments sent with the update. */
    public void setFilter(String comments) {
        setComments(comments);
    }

    public void setStartDate(Date date) {
        setPlannedStart(date);
    }

    public void setAmount(Quantity duration) {
        setPlannedDurationWork(duration);
    }

    public void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    public void setChangeDate(Date date) {
        setActualStart(date);
    }

    public void setCount(int percent) {
        setPercentage(percent);
    }

    public void setChangeAmount(Quantity duration) {
        setRemainingDurationWork(duration);
    }

    public void setTargetDate(Date date) {
        setActualFinish(date);
    }

    public void setTargetAmount(Quantity duration) {
        setActualDurationWork(duration);
    }

    /** Validates the update of the task and sends it: an empty list when it was sent, else the reasons why not. */
    public ArrayList<String> applyTo(DataRow task) {
        return update(task);
    }

    /** The address the update was sent to. */
    public String describe() {
        return getEmailTo();
    }
}
