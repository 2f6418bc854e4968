/*
 * Action handler that clears the stored dialog text and then hides the shared OutputDialog
 * instance rather than the owner it keeps.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {
    final OutputDialog owner;

    CloseDialogListener(OutputDialog owner) {
        this.owner= owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        OutputDialog.storeText("");
        OutputDialog.getInstance().setVisible(false);
    }
}
