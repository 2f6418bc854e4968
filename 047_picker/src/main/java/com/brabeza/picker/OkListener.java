package com.brabeza.picker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK button of the page setup window: applies the settings and closes the window.
 */
class OkListener implements ActionListener {

    final PageSetupDialog owner;

    OkListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.triggerApply(owner);
    }
}
