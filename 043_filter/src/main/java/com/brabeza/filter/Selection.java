package com.brabeza.filter;

import java.awt.Frame;
import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.spv.gui.InsertColumnDialog;
import com.brabeza.steelj.SteelJView;

/**
 * The column chooser of the filter version's insert-column action: the main program's
 * {@link InsertColumnDialog}, offering the SteelJ columns not yet shown by their names. After
 * {@link #show}, mode is 1 for OK (2 for cancel) and index the SteelJ id of the column chosen.
 */
public class Selection {

    public static int mode = InsertColumnDialog.STATUS_CANCEL;
    public static int index = InsertColumnDialog.columnToInsert;

    private Selection() {
    }

    /** Shows the chooser for the columns not among the names shown. */
    public static void show(Frame owner, Vector shownColumns) {
        InsertColumnDialog.showDialog(new SteelJView("", true, false), new LinkedList<String>(shownColumns));
        mode = InsertColumnDialog.DIALOG_STATUS;
        index = InsertColumnDialog.columnToInsert;
    }
}
