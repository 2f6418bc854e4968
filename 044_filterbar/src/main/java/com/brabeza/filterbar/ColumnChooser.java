package com.brabeza.filterbar;

import java.awt.Frame;
import java.util.LinkedList;

import com.brabeza.spv.gui.InsertColumnDialog;
import com.brabeza.steelj.SteelJView;

/**
 * The column chooser of the insert-column action: the main program's {@link InsertColumnDialog},
 * offering the SteelJ columns not yet shown by their names. After {@link #show}, result is 1 for
 * OK (2 for cancel) and selected the SteelJ id of the column chosen.
 */
class ColumnChooser {

    static int result = InsertColumnDialog.STATUS_CANCEL;
    static int selected = InsertColumnDialog.columnToInsert;

    private ColumnChooser() {
    }

    /** Shows the chooser for the columns not among the names shown. */
    static void show(Frame owner, LinkedList<String> shownColumns) {
        InsertColumnDialog.showDialog(new SteelJView("", true, false), shownColumns);
        result = InsertColumnDialog.DIALOG_STATUS;
        selected = InsertColumnDialog.columnToInsert;
    }
}
