package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens the help pages of the program in the browser (the Help menu's help item).
 */
class HelpAction extends AbstractAction {

    final SPVFrame frame;

    HelpAction(SPVFrame frame, String label, Icon icon) {
        super(label, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new ExportAction(SPVFrame.getMenuManager()).actionPerformed(e);
    }
}
