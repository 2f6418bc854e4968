package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.Amount;

/**
 * The progress update of a task the 010 version's task update form sends by e-mail: the 007
 * form's {@link TransactionBuilder} (the main program's TaskUpdate) under the names that form calls.
 */
public class EntryBuilder extends TransactionBuilder {

    /** The task of the update. */
    public void setPortfolio(Account task) {
        setAccount(task);
    }

    /** Actual duration or work. */
    public void setTargetAmount(Amount amount) {
        setRateAmount(amount);
    }
}
