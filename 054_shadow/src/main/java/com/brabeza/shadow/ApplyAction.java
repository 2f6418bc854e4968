package com.brabeza.shadow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Apply button of the page setup: takes the values typed and shows the preview or the views again.
 */
class ApplyAction implements ActionListener {

    final PageSetupDialog owner;

    ApplyAction(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyAndRefreshDialog(owner);
    }
}
