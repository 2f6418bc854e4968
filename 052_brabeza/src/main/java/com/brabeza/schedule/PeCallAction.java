/*
 * Swing action that calls selectAll on the active view of BaseFrame.currentState when that view
 * implements ClipboardActions; for any other view, the event does nothing.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PeCallAction extends AbstractAction {
    final ToolbarOwner owner;

    PeCallAction(ToolbarOwner owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (BaseFrame.currentState.getActiveView() instanceof ClipboardActions) {
            ((ClipboardActions) BaseFrame.currentState.getActiveView()).selectAll();
        }
    }
}
