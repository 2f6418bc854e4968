package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.MoneyAmount;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * A progress update of a task, sent by e-mail: the main program's TaskUpdate under the names the
 * 022 task update panel ({@link PresentValuePanel}) calls. Not started: planned start with a
 * duration or a planned finish; in progress: actual start with a percentage or a remaining
 * duration; completed: actual start with an actual finish or an actual duration.
 */
public class PresentValueCalculation extends TaskUpdate {

    public void setDataSource(Account task) {
        setTask(task);
    }

    /** The comments sent with the update. */
    public void setStatus(String comments) {
        setComments(comments);
    }

    public void setDate(Date plannedStart) {
        setPlannedStart(plannedStart);
    }

    public void setDuration(MoneyAmount plannedDuration) {
        setPlannedDurationWork(plannedDuration);
    }

    public void setEndDate(Date plannedFinish) {
        setPlannedFinish(plannedFinish);
    }

    public void setStartDate(Date actualStart) {
        setActualStart(actualStart);
    }

    public void setPercent(int percentComplete) {
        setPercentage(percentComplete);
    }

    public void setAmount(MoneyAmount remainingDuration) {
        setRemainingDurationWork(remainingDuration);
    }

    public void setTargetDate(Date actualFinish) {
        setActualFinish(actualFinish);
    }

    public void setOffset(MoneyAmount actualDuration) {
        setActualDurationWork(actualDuration);
    }

    /** Checks the update and sends it; returns the problems found, none when it was sent. */
    public ArrayList apply(Account task) {
        return update(task);
    }

    /** The ID of the task the update was sent for. */
    public Object getSummary() {
        return null == getTask() ? "" : getTask().get(0);
    }
}
