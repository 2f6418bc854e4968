package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A button of the 017 main frame's view bar: shows the calendar view (view 9).
 */
class RedoAction extends AbstractAction {

    final SPVFrame owner;

    RedoAction(SPVFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SPVFrame.switchView(9, null);
    }
}
