package com.brabeza.dateselect;

import java.awt.Frame;
import java.util.LinkedList;

import com.brabeza.spv.gui.InsertColumnDialog;
import com.brabeza.steelj.SteelJView;

/**
 * The column chooser of the table view's insert-column action: the main program's
 * {@link InsertColumnDialog}, offering the SteelJ columns not yet shown. After saveColumns, mode is
 * 1 for OK (2 for cancel) and selectedId the SteelJ id of the column chosen.
 */
public class ColumnState {

    public static int mode = InsertColumnDialog.STATUS_CANCEL;
    public static int selectedId = InsertColumnDialog.columnToInsert;

    private ColumnState() {
    }

    /** Shows the chooser over the window for the columns not among the names shown. */
    public static void saveColumns(Frame owner, LinkedList<String> shownColumns) {
        InsertColumnDialog.showDialog(new SteelJView("", true, false), shownColumns);
        mode = InsertColumnDialog.DIALOG_STATUS;
        selectedId = InsertColumnDialog.columnToInsert;
    }
}
