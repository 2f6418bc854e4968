package com.brabeza.ui;

import com.brabeza.Account;

/**
 * The task the search result page shows the detail of (the page's "active task").
 */
public class ResultModel {

    private Account account;

    public ResultModel(Account account) {
        this.account = account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /** The 011 result page's name of {@link #setAccount}. */
    public void setRecord(Account account) {
        setAccount(account);
    }

    public Account getContent() {
        return account;
    }
}
