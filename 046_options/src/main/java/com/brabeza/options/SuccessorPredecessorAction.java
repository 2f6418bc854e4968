/*
 * A text action that moves the view to the successor/predecessor view through Navigator; its
 * stored host is not read when it fires.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SuccessorPredecessorAction extends AbstractAction {

    final ActionHost project;

    SuccessorPredecessorAction(ActionHost project, String text) {
        super(text);
        this.project = project;
    }

    public void actionPerformed(ActionEvent e) {
        Navigator.navigate(ViewType.SUCCESSOR_PREDECESSOR);
    }
}
