package com.brabeza.entry;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task the record entry panel sends: the main program's
 * {@link TaskUpdate} under the names the panel calls.
 */
public class TransactionBuilder extends TaskUpdate {

    public void setAccount(Account account) {
        setTask(account);
    }

    /** The comments sent with the update. */
    public void setDescription(String comments) {
        setComments(comments);
    }

    /** The planned start of a task not yet started. */
    public void setDate(Date date) {
        setPlannedStart(date);
    }

    /** The planned duration of a task not yet started. */
    public void setAmount(Amount duration) {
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
    public void setTerm(int percent) {
        setPercentage(percent);
    }

    /** The remaining duration of a task in progress. */
    public void setRecurringAmount(Amount duration) {
        setRemainingDurationWork(duration);
    }

    /** The actual finish of a completed task. */
    public void setThroughDate(Date date) {
        setActualFinish(date);
    }

    /** The actual duration of a completed task. */
    public void setDuration(Amount duration) {
        setActualDurationWork(duration);
    }

    /** Sends the update of the task: an empty list when it was sent, else the reasons why not. */
    public ArrayList<String> apply(Account account) {
        return validate(account);
    }

    /** Whom the update was sent to. */
    public String describe() {
        return getEmailTo();
    }
}
