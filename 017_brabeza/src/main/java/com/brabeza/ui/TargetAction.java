package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.ActionTarget;

/**
 * A button of the 017 main frame for a project view (tab) of the open file: shows the task table
 * of that view, with its filter.
 */
class TargetAction extends AbstractAction {

    final SPVFrame owner;
    final ActionTarget target;

    TargetAction(SPVFrame owner, String name, Icon icon, ActionTarget target) {
        super(name, icon);
        this.owner = owner;
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        SPVFrame.switchView(0, new DocumentRequest(target.getName(), target.getCriteria()));
    }
}
