package com.brabeza.annotationui;

import java.awt.Frame;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.CustomFilterDialog;

/**
 * The dialog that asks for the text a column is filtered on: the main program's
 * {@link CustomFilterDialog} under the names the search command calls.
 */
public class SearchState {

    /** 1 after OK, 2 after cancel. */
    public static int result = CustomFilterDialog.STATUS_CANCEL;

    private SearchState() {
    }

    /** Shows the dialog for the column over the frame; blocks until it is closed. */
    public static void show(Frame frame, int column) {
        result = CustomFilterDialog.STATUS_CANCEL;
        if (!SPVFrame.hasOpenedFile()) {
            return;
        }
        CustomFilterDialog.showDialog(SPVFrame.getCurrentGantt().getTaskTableModel(), column);
        result = CustomFilterDialog.DIALOG_STATUS;
    }

    public static String getText() {
        return CustomFilterDialog.getDataToDisplay();
    }

    /** Whether the text was typed (a task matches when its value holds it) or picked (must equal it). */
    public static boolean isContainsMode() {
        return CustomFilterDialog.isCustomText();
    }
}
