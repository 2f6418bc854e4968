package com.brabeza.chart;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Amount;
import com.brabeza.ChartSelection;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task that the chart version's entry panel sends: the main program's
 * {@link TaskUpdate} under the names the panel calls.
 */
public class EntryBuilder extends TaskUpdate {

    public void setSelection(ChartSelection task) {
        setTask(task);
    }

    public void setNote(String note) {
        setComments(note);
    }

    /** Not started yet: the planned start, and the planned duration or finish. */
    public void setDate(Date date) {
        setPlannedStart(date);
    }

    public void setAmount(Amount amount) {
        setPlannedDurationWork(amount);
    }

    public void setSecondDate(Date date) {
        setPlannedFinish(date);
    }

    /** Started or finished: the actual start. */
    public void setStartDate(Date date) {
        setActualStart(date);
    }

    /** In progress: the percent complete, or the remaining duration. */
    public void setDays(int percent) {
        setPercentage(percent);
    }

    public void setMeasure(Amount amount) {
        setRemainingDurationWork(amount);
    }

    /** Finished: the actual finish, or the actual duration. */
    public void setEndDate(Date date) {
        setActualFinish(date);
    }

    public void setValue(Amount amount) {
        setActualDurationWork(amount);
    }

    /** Validates the update and mails it; the reasons it could not be sent (empty when it was). */
    public ArrayList<String> validate(ChartSelection task) {
        return update(task);
    }

    /** The address the update was sent to. */
    public String getSummary() {
        return getEmailTo();
    }
}
