package com.brabeza.ui;

import com.brabeza.Amount;
import com.brabeza.Investment;

/**
 * The progress update of a task the 071 task update form ({@link EntryPanel}) sends by e-mail:
 * the 007 form's {@link TransactionBuilder} (the main program's TaskUpdate) under the names that
 * form calls.
 */
public class Transaction extends TransactionBuilder {

    /** The task of the update. */
    public void setInvestment(Investment task) {
        setAccount(task);
    }

    /** The comments sent with the update. */
    public void setNotes(String comments) {
        setStatus(comments);
    }

    /** Percent complete. */
    public void setPercent(int percent) {
        setCount(percent);
    }

    /** Remaining duration or work. */
    public void setTargetAmount(Amount amount) {
        setPeriodAmount(amount);
    }

    /** Actual duration or work. */
    public void setLimitAmount(Amount amount) {
        setRateAmount(amount);
    }

    /** Where the update was sent. */
    public String summary() {
        return getSummary();
    }
}
