package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.spv.gui.HasActiveTaskInvisibleAdapter;
import com.brabeza.steelj.SteelJTask;

/**
 * The task a 008 result page ({@link RecordView}) opens the details of: the main program's
 * {@link HasActiveTaskInvisibleAdapter} under the names that page calls.
 */
public class DetailState extends HasActiveTaskInvisibleAdapter {

    public DetailState(SteelJTask task) {
        super(task);
    }

    public void setAccount(Account account) {
        setActiveTask(account);
    }

    /** The row of the task in the main layout. */
    public int getState() {
        return activeTaskIndex();
    }
}
