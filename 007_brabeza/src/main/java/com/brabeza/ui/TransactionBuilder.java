package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.Item;
import com.brabeza.spv.updatempp.TaskUpdate;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTask;

/**
 * The progress update of a task the 007 task update form sends by e-mail: the main program's
 * {@link TaskUpdate} under the names that form calls (planned, started, finished).
 */
public class TransactionBuilder extends TaskUpdate {

    public void setItem(Item item) {
        setTask(item instanceof SteelJTask ? (SteelJTask) item : null);
    }

    /** The comments sent with the update. */
    public void setStatus(String comments) {
        setComments(comments);
    }

    /** Planned start. */
    public void setDate(Date date) {
        setPlannedStart(date);
    }

    /** Planned duration or work. */
    public void setDuration(SteelJDuration duration) {
        setPlannedDurationWork(duration);
    }

    /** Planned finish. */
    public void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    /** Actual start. */
    public void setStartDate(Date date) {
        setActualStart(date);
    }

    /** Percent complete. */
    public void setCount(int percent) {
        setPercentage(percent);
    }

    /** Remaining duration or work. */
    public void setCycle(SteelJDuration duration) {
        setRemainingDurationWork(duration);
    }

    /** Actual finish. */
    public void setLastDate(Date date) {
        setActualFinish(date);
    }

    /** Actual duration or work. */
    public void setRate(SteelJDuration duration) {
        setActualDurationWork(duration);
    }

    /** Sends the update of the task; the reasons it was not sent, empty when it was. */
    public ArrayList validate(Item item) {
        return update(item instanceof SteelJTask ? (SteelJTask) item : null);
    }

    /** Where the update was sent. */
    public String getSummary() {
        return getEmailTo();
    }

    /** The 008 update form's names: the task of the update. */
    public void setAccount(Account account) {
        setItem(account);
    }

    /** The comments sent with the update (the 008 form's name). */
    public void setSelection(String comments) {
        setStatus(comments);
    }

    /** Planned duration or work (the 008 form's name). */
    public void setAmount(Amount amount) {
        setDuration(amount);
    }

    /** Actual start (the 008 form's name). */
    public void setEffectiveDate(Date date) {
        setActualStart(date);
    }

    /** Remaining duration or work (the 008 form's name). */
    public void setPeriodAmount(Amount amount) {
        setCycle(amount);
    }

    /** Actual finish (the 008 form's name). */
    public void setTargetDate(Date date) {
        setLastDate(date);
    }

    /** Actual duration or work (the 008 form's name). */
    public void setRateAmount(Amount amount) {
        setRate(amount);
    }

    /** Sends the update of the task (the 008 form's call); the reasons it was not sent. */
    public ArrayList validate(Account account) {
        return validate((Item) account);
    }

    /** Where the update was sent (the 008 form's name). */
    public String describe() {
        return getSummary();
    }
}
