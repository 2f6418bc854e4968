package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A ribbon command of the 017 main frame for the third default tab (added to the ribbon): shows the task table of the tab with the
 * given name.
 */
class ClipboardAction extends AbstractAction {

    final SPVFrame owner;
    final String tabName;

    ClipboardAction(SPVFrame owner, String name, Icon icon, String tabName) {
        super(name, icon);
        this.owner = owner;
        this.tabName = tabName;
    }

    public void actionPerformed(ActionEvent e) {
        SPVFrame.switchView(0, new DocumentRequest(tabName, ""));
    }
}
