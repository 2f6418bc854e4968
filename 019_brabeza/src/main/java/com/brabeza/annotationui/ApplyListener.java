package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup dialog: applies the settings to the window.
 */
class ApplyListener implements ActionListener {

    final PageSetupDialog dialog;

    ApplyListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.callApplyChanges(dialog);
    }
}
