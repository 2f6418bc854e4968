/*
 * A titled Swing action that, when fired, switches the task detail view's active tables to the
 * critical-predecessor view; the ToolPanel passed in is only stored.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.gui.taskdetail.TaskDetailView;

class PredecessorAction extends AbstractAction {
    final ToolPanel controller;

    PredecessorAction(ToolPanel controller, String title) {
        super(title);
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent ae) {
        TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.CRITICAL_PREDECESSOR);

    }
}
