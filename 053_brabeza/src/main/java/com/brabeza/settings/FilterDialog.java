package com.brabeza.settings;

import com.brabeza.spv.gui.CustomFilterDialog;
import com.brabeza.spv.gui.gantt.GanttTableModel;

/**
 * The dialog that filters a column of a task view by a text (the main program's
 * {@link CustomFilterDialog}) under the names the settings version's column menu uses: open it,
 * then read its result (1 OK), its text and whether the text was typed (matched by containment)
 * rather than picked from the column's values.
 */
public class FilterDialog {

    /** How the dialog last closed: 1 OK, else cancelled. */
    public static int result = CustomFilterDialog.STATUS_CANCEL;

    private FilterDialog() {
    }

    /** Shows the dialog for the column of the view's rows and waits until it closes. */
    public static void open(GanttTableModel rows, int column) {
        CustomFilterDialog.showDialog(rows, column);
        result = CustomFilterDialog.DIALOG_STATUS;
    }

    public static String getValue() {
        return CustomFilterDialog.getDataToDisplay();
    }

    public static boolean isContainsMatch() {
        return CustomFilterDialog.isCustomText();
    }
}
