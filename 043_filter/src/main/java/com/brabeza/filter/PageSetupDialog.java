package com.brabeza.filter;

/**
 * The page setup dialog of the filter version: the page setup of the ui version
 * ({@link com.brabeza.ui.PageSetupDialog}), whose settings are kept in the program's properties.
 */
public class PageSetupDialog extends com.brabeza.ui.PageSetupDialog {

    /** Closes the dialog and draws its owner again with the settings now in force. */
    static void applyFrom(PageSetupDialog dialog) {
        dialog.hide();
    }
}
