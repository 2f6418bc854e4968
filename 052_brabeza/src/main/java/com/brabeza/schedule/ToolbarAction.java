/*
 * Swing action, named by its constructor argument, that refreshes the relations panel through a
 * static call.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToolbarAction extends AbstractAction {
    ToolbarAction(String label) {
        super(label);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        RelationsPanel.refreshPanel();
    }
}
