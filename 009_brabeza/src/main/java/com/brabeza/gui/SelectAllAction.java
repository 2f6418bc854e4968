/*
 * Selects everything in the frame's active panel when that panel is Selectable, and does nothing
 * otherwise.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SelectAllAction extends AbstractAction {
    final ActionHost host;

    SelectAllAction(ActionHost actionhost, String s, Icon icon) {
        super(s, icon);
        host = actionhost;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (SPVFrame.currentView.getActivePanel() instanceof Selectable)
            ((Selectable) SPVFrame.currentView.getActivePanel()).selectAll();
    }
}
