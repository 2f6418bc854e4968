package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A button of the 017 main frame's view bar: shows the task table (view 0).
 */
class SaveAsAction extends AbstractAction {

    final SPVFrame owner;

    SaveAsAction(SPVFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SPVFrame.switchView(0, null);
    }
}
