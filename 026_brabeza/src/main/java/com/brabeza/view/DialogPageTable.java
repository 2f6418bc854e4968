package com.brabeza.view;

import javax.swing.JTable;

/** The task table of the timeline task selection dialog: only the check boxes can be changed. */
public class DialogPageTable extends JTable {

    private final PageSelectDialog dialog;

    public DialogPageTable(PageSelectDialog dialog) {
        this.dialog = dialog;
        setAutoCreateColumnsFromModel(false);
    }

    public PageSelectDialog getDialog() {
        return dialog;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return convertColumnIndexToModel(column) == 0;
    }
}
