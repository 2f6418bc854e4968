/*
 * Menu action that switches the task detail view's active tables to the critical predecessor
 * layout through a static call; the stored menu plays no part in it.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.gui.taskdetail.TaskDetailView;

class CriticalPredecessorAction extends AbstractAction {
    CriticalPredecessorAction(SPVFrameMenu $, String content) {
        super(content);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.CRITICAL_PREDECESSOR);
    }

    final SPVFrameMenu owner;

}
