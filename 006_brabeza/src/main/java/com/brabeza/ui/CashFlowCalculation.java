package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.DurationValue;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * A progress update of a task, sent by e-mail: the main program's TaskUpdate under the names
 * the update panel (CalculatorPanel) calls. Not started: planned start with a duration or a
 * planned finish; in progress: actual start with a percentage or a remaining duration;
 * completed: actual start with an actual finish or an actual duration.
 */
public class CashFlowCalculation extends TaskUpdate {

    public CashFlowCalculation() {
        super();
    }

    public void setAccount(Account task) {
        setTask(task);
    }

    public void setMessage(String comments) {
        setComments(comments);
    }

    public void setReferenceDate(Date plannedStart) {
        setPlannedStart(plannedStart);
    }

    public void setDuration(DurationValue plannedDuration) {
        setPlannedDurationWork(plannedDuration);
    }

    public void setTargetDate(Date plannedFinish) {
        setPlannedFinish(plannedFinish);
    }

    public void setStartDate(Date actualStart) {
        setActualStart(actualStart);
    }

    public void setCount(int percentComplete) {
        setPercentage(percentComplete);
    }

    public void setAmount(DurationValue remainingDuration) {
        setRemainingDurationWork(remainingDuration);
    }

    public void setEndDate(Date actualFinish) {
        setActualFinish(actualFinish);
    }

    public void setTargetAmount(DurationValue actualDuration) {
        setActualDurationWork(actualDuration);
    }

    /** Checks the update and sends it; returns the problems found, none when it was sent. */
    public ArrayList calculate(Account task) {
        return update(task);
    }

    /** The ID of the task the update was sent for. */
    public Object getResultId() {
        return null == getTask() ? "" : getTask().get(0);
    }
}
