/*
 * Copies the panel's check box state into its print settings, then has the main window's dialog
 * holder recompute and redraw.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the print-table-only check box and shows the preview again. */
class ReverseOrderListener implements ActionListener {

    final PrintSetupPanel owner;

    ReverseOrderListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printSettings.setReverseOrder(owner.reverseOrderCheck.isSelected());
        // Once the print dialog has closed no holder is registered, and then the event only
        // changes the setting.
        if (MainWindow.dialogHolder != null) {
            MainWindow.dialogHolder.update();
        }
    }
}
