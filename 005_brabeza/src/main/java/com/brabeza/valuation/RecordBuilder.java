package com.brabeza.valuation;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task that the valuation version's input panel sends: the main
 * program's {@link TaskUpdate} under the names the panel calls.
 */
public class RecordBuilder extends TaskUpdate {

    public void setAccount(Account account) {
        setTask(account);
    }

    public void setNotes(String notes) {
        setComments(notes);
    }

    /** Not started yet: the planned start, and the planned duration or finish. */
    public void setDate(Date date) {
        setPlannedStart(date);
    }

    public void setAmount(Amount amount) {
        setPlannedDurationWork(amount);
    }

    public void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    /** Started or finished: the actual start. */
    public void setStartDate(Date date) {
        setActualStart(date);
    }

    /** In progress: the percent complete, or the remaining duration. */
    public void setCount(int percent) {
        setPercentage(percent);
    }

    public void setInterval(Amount amount) {
        setRemainingDurationWork(amount);
    }

    /** Finished: the actual finish, or the actual duration. */
    public void setLastDate(Date date) {
        setActualFinish(date);
    }

    public void setPeriod(Amount amount) {
        setActualDurationWork(amount);
    }

    /** Validates the update and mails it; the reasons it could not be sent (empty when it was). */
    public ArrayList<String> applyTo(Account account) {
        return update(account);
    }

    /** The address the update was sent to. */
    public String getDescription() {
        return getEmailTo();
    }
}
