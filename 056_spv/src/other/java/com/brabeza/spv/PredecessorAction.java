package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PredecessorAction extends AbstractAction {
    final ToolPanel controller;

    PredecessorAction(ToolPanel controller, String title) {
        super(title);
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent ae) {
        ErrorDispatcher.dispatch(TraceMode.CRITICAL_PREDECESSOR);
    }
}
