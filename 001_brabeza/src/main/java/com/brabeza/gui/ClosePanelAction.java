/*
 * Swing action that closes the bottom panel of SPVFrame when one is shown and does nothing
 * otherwise.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ClosePanelAction extends AbstractAction {
    final AppController owner;

    ClosePanelAction(AppController AppController1, String s, Icon icon) {
        super(s, icon);
        owner = AppController1;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (SPVFrame.hasBottomPanel())
            SPVFrame.closeBottomPanel();
    }
}
