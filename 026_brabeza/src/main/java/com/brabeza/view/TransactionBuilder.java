package com.brabeza.view;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Money;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The progress update of a task the user sends by e-mail from the task detail pane: the main
 * program's {@link TaskUpdate} under the names the 026 pane calls (started, in progress,
 * finished).
 */
public class TransactionBuilder extends TaskUpdate {

    public void setAccount(Account account) {
        setTask(account);
    }

    /** Actual start of a task in progress. */
    public void setDate(Date date) {
        setActualStart(date);
    }

    public void setStartDate(Date date) {
        setActualStart(date);
    }

    /** Expected finish of a task in progress. */
    public void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    public void setLastDate(Date date) {
        setActualFinish(date);
    }

    public void setPercent(int percent) {
        setPercentage(percent);
    }

    /** Duration planned for the task. */
    public void setAmount(Money amount) {
        setPlannedDurationWork(amount);
    }

    /** Duration still to go. */
    public void setPayment(Money amount) {
        setRemainingDurationWork(amount);
    }

    /** Duration the task took. */
    public void setRecurringAmount(Money amount) {
        setActualDurationWork(amount);
    }

    public void setDescription(String comment) {
        setComments(comment);
    }

    /** Checks the update and sends it; the errors found, empty when it was sent. */
    public ArrayList<String> validate(Account account) {
        return update(account);
    }

    /** The update as the message that was sent. */
    public String getSummary() {
        return toString();
    }
}
