package com.brabeza.ui;

import com.brabeza.Account;

/**
 * Task detail for the current row of a tab, or for the task of a search result.
 */
public class TextView extends TextViewData {

    /** The task of the current row of the tab. */
    public TextView(TableView tab, int row) {
        super(tab.getModel().rowAt(tab.getModel().toModelRow(row)), tab);
    }

    /** The task the search results show. */
    public TextView(ResultModel results, Account task) {
        super(task, null);
    }
}
