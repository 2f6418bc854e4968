package com.brabeza.gui;

import java.util.Date;

import com.brabeza.Account;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.spv.updatempp.TaskUpdate;

/**
 * The update of a task that the task detail pane's entry tab ({@link EntryPanel}) sends: the
 * program's TaskUpdate under the names the entry tab uses. A planned update sets the start, the
 * duration or work and the finish; an update in progress the actual start, the percent complete
 * and the remaining duration or work; a completed one the actual start and finish and the actual
 * duration or work.
 */
class TransactionBuilder extends TaskUpdate {
    // The amounts are durations or work of the task's file: the 009 version passes UnitValues, the
    // 001 version (TransactionPanel) DurationValues.


    void setAccount(Account task) {
        setTask(task);
    }

    /** The comments of the update. */
    void setEntry(String comments) {
        setComments(comments);
    }

    void setStartDate(Date date) {
        setPlannedStart(date);
    }

    void setEndDate(Date date) {
        setPlannedFinish(date);
    }

    void setAmount(SteelJDuration value) {
        setPlannedDurationWork(value);
    }

    /** The actual start. */
    void setEffectiveDate(Date date) {
        setActualStart(date);
    }

    /** The percent complete. */
    void setCount(int percent) {
        setPercentage(percent);
    }

    /** The remaining duration or work. */
    void setThreshold(SteelJDuration value) {
        setRemainingDurationWork(value);
    }

    /** The actual finish. */
    void setTargetDate(Date date) {
        setActualFinish(date);
    }

    /** The actual duration or work. */
    void setTargetAmount(SteelJDuration value) {
        setActualDurationWork(value);
    }

    /** The update as text. */
    String getDescription() {
        return toString();
    }
}
