package com.brabeza.ui;

import java.util.Date;

import com.brabeza.Money;
import com.brabeza.Record;

/**
 * The update of a task the 011 task update form sends (the 007 form's
 * {@link TransactionBuilder}, the main program's TaskUpdate), under the 011 names.
 */
public class TransactionDraft extends TransactionBuilder {

    public TransactionDraft() {
        super();
    }

    /** The task of the update. */
    public void setRecord(Record record) {
        setItem(record);
    }

    /** The comments sent with the update. */
    public void setText(String comments) {
        setStatus(comments);
    }

    /** Actual finish. */
    public void setFinishDate(Date date) {
        setLastDate(date);
    }

    /** Remaining duration or work. */
    public void setInterval(Money duration) {
        setCycle(duration);
    }

    /** Actual duration or work. */
    public void setLength(Money duration) {
        setRate(duration);
    }
}
