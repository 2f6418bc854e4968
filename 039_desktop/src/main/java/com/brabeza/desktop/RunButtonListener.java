package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The run button of the page setup dialog: applies the settings and runs the report.
 */
class RunButtonListener implements ActionListener {

    final PageSetupDialog owner;

    RunButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.triggerRun(owner);
    }
}
