/*
 * Swing action that calls step(1) on the active view of BaseFrame.currentState when it is a
 * StepView; for any other view, the event does nothing.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class QbCallAction extends AbstractAction {
    final ToolbarOwner owner;

    QbCallAction(ToolbarOwner owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (BaseFrame.currentState.getActiveView() instanceof StepView) {
            ((StepView) BaseFrame.currentState.getActiveView()).step(1);
        }
    }
}
