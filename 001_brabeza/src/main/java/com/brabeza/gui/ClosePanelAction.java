package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ClosePanelAction extends AbstractAction {
    final ActionHost owner;

    ClosePanelAction(ActionHost actionHost, String s, Icon icon) {
        super(s, icon);
        owner = actionHost;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (SPVFrame.hasBottomPanel())
            SPVFrame.closeBottomPanel();
    }
}
