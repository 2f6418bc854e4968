package com.brabeza.view;

import com.brabeza.Account;
import com.brabeza.CellMatcher;

/**
 * The main window of the 026 version as its ribbon frame extends it and some views call it: the
 * {@link MainWindow} with the names these add.
 */
public class AppConfig extends MainWindow {

    /** True when the project of the task has already been opened into the current file. */
    public static boolean isOpened(Account account) {
        return isDocumentOpened(account);
    }

    /** The page whose view definition gives the row and column styles. */
    public static GanttView getStyleSource() {
        return getActivePage();
    }

    /** The open file, which gives the number formats. */
    public static CellMatcher getFormats() {
        return getDocument();
    }

    /** Sets the system look and feel. */
    protected static void setupTheme() {
        applySystemLookAndFeel();
    }
}
