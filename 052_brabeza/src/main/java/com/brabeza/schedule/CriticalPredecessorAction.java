/*
 * Swing action that switches the relations view to critical-predecessor mode; the change goes
 * through a static RelationsPanel call, not through host.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CriticalPredecessorAction extends AbstractAction {
    /**
     * reference to parent toolbar
     */
    final ToolbarOwner host;

    CriticalPredecessorAction(ToolbarOwner host, String title) {
        super(title);
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        RelationsPanel.setViewMode(ViewMode.CRITICAL_PREDECESSOR);
    }
}
