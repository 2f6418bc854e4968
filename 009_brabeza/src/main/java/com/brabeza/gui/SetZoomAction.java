/*
 * Calls export(1) on the frame's active panel when it is Exportable, and otherwise does nothing.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SetZoomAction extends AbstractAction {
    final ActionHost host;

    SetZoomAction(ActionHost actionhost) {
        super();
        host = actionhost;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (SPVFrame.currentView.getActivePanel() instanceof Exportable)
            ((Exportable) SPVFrame.currentView.getActivePanel()).export(1);
    }
}
