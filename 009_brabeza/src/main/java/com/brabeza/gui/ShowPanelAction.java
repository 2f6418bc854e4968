/*
 * Action that marks the frame's print button selected, refreshes the shared menu manager so menus
 * match, and then switches SPVFrame to view number 11.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowPanelAction extends AbstractAction {
    final SPVFrame frame;

    ShowPanelAction(SPVFrame frame, String label, Icon icon) {
        super(label, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        frame.printButton.setSelected(true);
        SPVFrame.menuManager.refresh();

        SPVFrame.switchView(11, null);
    }
}
