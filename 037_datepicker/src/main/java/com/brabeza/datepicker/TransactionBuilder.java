package com.brabeza.datepicker;

import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Money;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task the entry panel sends: the main program's {@link TaskUpdate}
 * under the names the panel calls.
 */
public class TransactionBuilder extends TaskUpdate {

    public void setAccount(Account account) {
        setTask(account);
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
    public void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    /** The actual start of a task in progress or completed. */
    public void setStartDate(Date date) {
        setActualStart(date);
    }

    /** The remaining duration of a task in progress. */
    public void setLimit(Money duration) {
        setRemainingDurationWork(duration);
    }

    /** The actual finish of a completed task. */
    public void setBaseDate(Date date) {
        setActualFinish(date);
    }

    /** The actual duration of a completed task. */
    public void setTargetAmount(Money duration) {
        setActualDurationWork(duration);
    }

    /** Whom the update was sent to. */
    public String getDescription() {
        return getEmailTo();
    }
}
