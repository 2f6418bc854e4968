package com.brabeza.ui;

import java.util.Date;

/**
 * The dates the resource chart spans: those of the loaded project.
 */
public class AccountsPane {

    private AccountsPane() {
    }

    public static Date getEarliestDate() {
        return RangeSource.start();
    }

    public static Date getLatestDate() {
        return RangeSource.end();
    }
}
