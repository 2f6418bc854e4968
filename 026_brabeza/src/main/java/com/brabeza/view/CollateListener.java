/*
 * Copies the check box into the print settings on each click, then refreshes the preview if one is
 * open.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the page-numbers check box and shows the preview again. */
class CollateListener implements ActionListener {

    final PrintSetupPanel owner;

    CollateListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printSettings.setCollate(owner.collateCheck.isSelected());
        // Null when no preview is showing.
        if (MainWindow.dialogHolder != null) {
            MainWindow.dialogHolder.update();
        }
    }
}
