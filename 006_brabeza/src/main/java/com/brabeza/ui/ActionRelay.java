/*
 * Forwards an action event to PageSetupDialog.triggerPrint, passing the dialog given at
 * construction, so any Swing action source can invoke that static method for one dialog.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** bridge for the print action */
class ActionRelay implements ActionListener {

    final PageSetupDialog dialog;

    ActionRelay(PageSetupDialog source) {
        this.dialog = source;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.triggerPrint(dialog);
    }
}
