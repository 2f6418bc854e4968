/*
 * A titled Swing action that refreshes a model, stores a snapshot of the owner's workspace state
 * under the current document's name, and redraws the owner's display.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class WorkspaceAction extends AbstractAction {
    final Refreshable model;
    final EditorPanel owner;

    WorkspaceAction(EditorPanel owner, String title, Refreshable model) {
        super(title);
        this.owner = owner;
        this.model = model;
    }

    public void actionPerformed(ActionEvent ae) {
        // The steps run in this fixed order: refresh, snapshot, a display update with false, then
        // EditorPanel.afterAction.
        this.model.refresh();
        this.owner.workspace.apply(new Snapshot(EditorPanel.getDocument(this.owner).getName(), this.owner.workspace.getState()));
        this.owner.display.update(false, this.owner.workspace);
        EditorPanel.afterAction(this.owner);
    }
}
