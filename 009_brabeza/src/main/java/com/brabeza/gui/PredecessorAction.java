/*
 * A Swing action whose label is supplied by its caller; firing it switches the task detail panel
 * to the resource-predecessor view through a static call.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PredecessorAction extends AbstractAction {
    PredecessorAction(ActionHost aActionHost, String str) {
        super(str);
        this.owner = aActionHost;
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        TaskDetailPanel.setView(ViewMode.RESOURCE_PREDECESSOR);
    }

    final ActionHost owner;
}
