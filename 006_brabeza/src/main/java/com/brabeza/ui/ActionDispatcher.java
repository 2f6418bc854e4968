/*
 * Forwards every action event it receives to PageSetupDialog.triggerRevert, passing the dialog it
 * was built with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {
    final PageSetupDialog dialog;

    ActionDispatcher(PageSetupDialog pt) {
        this.dialog = pt;
    }

    public void actionPerformed(ActionEvent evt) {
        PageSetupDialog.triggerRevert(dialog);
    }
}
