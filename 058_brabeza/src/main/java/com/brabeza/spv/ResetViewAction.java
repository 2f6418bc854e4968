/*
 * Menu action that calls TaskDetailsPanel's secondary selection handler.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetViewAction extends AbstractAction {
    ResetViewAction(String content) {
        super(content);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        TaskDetailsPanel.onSecondarySelected();
    }

}
