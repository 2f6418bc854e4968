package com.brabeza.view;

import com.brabeza.Account;

/**
 * The task model of a Gantt page's grid: the rows and columns of {@link RecordTableModel} plus the
 * page's calls to reset its columns and to collapse or expand a row by id.
 */
public class ReportTableModel extends RecordTableModel {

    public ReportTableModel() {
        super();
    }

    /** Sets up all columns again (after a file is loaded) and tells the table. */
    public void init() {
        initColumns();
        fireTableStructureChanged();
    }

    /** True when the row of the task is collapsed (its children hidden). */
    public boolean contains(Account account) {
        if (account == null || getSelection() == null) {
            return false;
        }
        Integer row = null;
        try {
            row = indexOfId(account.getId());
        } catch (NullPointerException e) {
            // the task is not a row of this page
            return false;
        }
        return row != null && isRowOpen(row);
    }

    /** Expands (true) or collapses (false) the row of the task with the given id. */
    public void select(Integer rowId, boolean expanded) {
        if (rowId == null || getSelection() == null) {
            return;
        }
        setSelected(rowId, expanded);
        fireTableDataChanged();
    }

    /** The task with the given unique id, or null. */
    public Account findAccount(String uid) {
        return uid == null ? null : findById(uid);
    }
}
