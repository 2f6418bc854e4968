package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The button of the main window's button panel that shows the calendar (view 4).
 */
class ShowFilterAction extends AbstractAction {

    final SPVFrame frame;

    ShowFilterAction(SPVFrame frame, String label, Icon icon) {
        super(label, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.switchView(4, null);
    }
}
