/*
 * A named Swing action that keeps the given ViewContext as owner; every invocation, whatever the
 * event, calls MainController.showView with RESOURCE_PREDECESSOR.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PredecessorAction extends AbstractAction {
    final ViewContext owner;
    
    PredecessorAction(ViewContext viewContext, String name) {
        super(name);
        this.owner = viewContext;
    }
    
    public void actionPerformed(ActionEvent event) {
        MainController.showView(ViewType.RESOURCE_PREDECESSOR);
    }
    
}
