package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The button of the main window's button panel that shows the resource usage (view 2).
 */
class ShowCompareAction extends AbstractAction {

    final SPVFrame frame;

    ShowCompareAction(SPVFrame frame, String label, Icon icon) {
        super(label, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.switchView(2, null);
    }
}
