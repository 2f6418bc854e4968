package com.brabeza.spv;

import com.brabeza.spv.gui.CustomFilterDialog;
import com.brabeza.spv.gui.gantt.GanttTableModel;

/**
 * The dialog that filters a Gantt column by a text (gui.CustomFilterDialog) under the names the
 * column header menu uses: show it, then read its result (1 OK), its text and whether the text
 * was typed (matched by containment) rather than picked from the column's values.
 */
public final class FilterDialog {

    /** How the dialog last closed: 1 OK, else cancelled. */
    static int result = CustomFilterDialog.DIALOG_STATUS;

    private FilterDialog() {
    }

    /** Shows the dialog for the column of the Gantt's table and waits until it closes. */
    static void show(GanttTableModel model, int column) {
        CustomFilterDialog.showDialog(model, column);
        result = CustomFilterDialog.DIALOG_STATUS;
    }

    static String getText() {
        return CustomFilterDialog.getDataToDisplay();
    }

    static boolean isContains() {
        return CustomFilterDialog.isCustomText();
    }
}
