package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ToggleAction extends AbstractAction {
    final ActionPanel toggleTarget;

    ToggleAction(ActionPanel toggleTarget, String name, Icon icon) {
        super(name, icon);
        this.toggleTarget = toggleTarget;
    }

    public void actionPerformed(ActionEvent event) {
        toggleTarget.toggle(true);
    }
}
