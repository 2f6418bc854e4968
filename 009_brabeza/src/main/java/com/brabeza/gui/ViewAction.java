/*
 * A labelled Swing action that, when fired, asks TaskDetailPanel to reload its current content.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ViewAction extends AbstractAction {
    ViewAction(String str) {
        super(str);
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        TaskDetailPanel.reloadCurrent();
    }
}
