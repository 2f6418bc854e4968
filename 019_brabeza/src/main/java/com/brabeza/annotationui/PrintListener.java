package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup dialog: applies the settings and prints.
 */
class PrintListener implements ActionListener {

    final PageSetupDialog dialog;

    PrintListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.callApplyAndPrint(dialog);
    }
}
