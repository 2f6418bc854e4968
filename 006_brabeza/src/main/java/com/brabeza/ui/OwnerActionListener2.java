/*
 * Listener tied to one PageSetupDialog; each action event is handed to that dialog through the
 * static triggerApplyPrint accessor.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener2 implements ActionListener {
    final PageSetupDialog dialog;

    OwnerActionListener2(PageSetupDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.triggerApplyPrint(this.dialog);
    }
}
