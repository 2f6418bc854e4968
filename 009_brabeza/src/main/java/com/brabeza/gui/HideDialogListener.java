/*
 * Cancels the shared InputDialog2: its value is first reset to the empty string, then
 * InputDialog2.getInstance() is hidden.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideDialogListener implements ActionListener {
    final InputDialog2 dialog;

    HideDialogListener(InputDialog2 dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        InputDialog2.setValue("");
        InputDialog2.getInstance().setVisible(false);
    }
}
