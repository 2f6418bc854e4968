package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.Account;

/**
 * Hands the selected tasks on to the timeline's task selection dialog
 * ({@link SelectionDialog2}), as 006's ExportAction does.
 */
public class SelectionExporter extends SelectionDialog2 {

    /** Opens the dialog on the tasks. */
    public void export(Vector<Account> tasks) {
        open(tasks);
    }
}
