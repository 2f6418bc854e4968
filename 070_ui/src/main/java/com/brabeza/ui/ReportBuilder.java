package com.brabeza.ui;

import java.util.Date;

import com.brabeza.Account;
import com.brabeza.steelj.SteelJDuration;

/**
 * The progress update of a task the 070 version's task update form sends by e-mail: the 007
 * form's {@link TransactionBuilder} (the main program's TaskUpdate) under the names that form calls.
 */
public class ReportBuilder extends TransactionBuilder {

    /** The task of the update. */
    public void setSource(Account task) {
        setAccount(task);
    }

    /** The comments sent with the update. */
    public void setNote(String comments) {
        setStatus(comments);
    }

    /** Planned duration or work. */
    public void setMeasurement(SteelJDuration duration) {
        setDuration(duration);
    }

    /** Planned finish. */
    public void setSecondDate(Date date) {
        setPlannedFinish(date);
    }

    /** Percent complete. */
    public void setPercent(int percent) {
        setCount(percent);
    }

    /** Remaining duration or work. */
    public void setMinimum(SteelJDuration duration) {
        setCycle(duration);
    }

    /** Actual finish (the 070 form's finish of a started task). */
    @Override
    public void setEndDate(Date date) {
        setLastDate(date);
    }

    /** Actual duration or work. */
    public void setFinalMeasurement(SteelJDuration duration) {
        setRate(duration);
    }
}
