package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The button of the main window's button panel that shows the resource sheet (view 1).
 */
class ShowDataAction extends AbstractAction {

    final SPVFrame frame;

    ShowDataAction(SPVFrame frame, String label, Icon icon) {
        super(label, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.switchView(1, null);
    }
}
