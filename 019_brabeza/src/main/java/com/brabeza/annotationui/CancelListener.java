package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup dialog: puts the previous settings back and closes the dialog.
 */
class CancelListener implements ActionListener {

    final PageSetupDialog dialog;

    CancelListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.callRevertToPrevious(dialog);
    }
}
