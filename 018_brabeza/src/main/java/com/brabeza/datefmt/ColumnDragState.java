package com.brabeza.datefmt;

import java.util.LinkedList;

import com.brabeza.spv.gui.InsertColumnDialog;
import com.brabeza.steelj.SteelJView;

/**
 * The dialog that picks a column to insert into a task view (the main program's
 * {@link InsertColumnDialog}) under the names the datefmt version's column menu uses: start it
 * with the columns shown, then read whether it was confirmed (1) and the column picked.
 */
public class ColumnDragState {

    /** How the dialog last closed: 1 OK, else cancelled. */
    public static int active = InsertColumnDialog.STATUS_CANCEL;

    /** The SteelJ column picked. */
    public static int draggedId = InsertColumnDialog.columnToInsert;

    private ColumnDragState() {
    }

    public static void start(SteelJView view, LinkedList<String> shownColumns) {
        InsertColumnDialog.showDialog(view, shownColumns);
        active = InsertColumnDialog.DIALOG_STATUS;
        draggedId = InsertColumnDialog.columnToInsert;
    }
}
