/*
 * Menu action that calls TaskDetailsPanel's primary selection handler.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetDataAction extends AbstractAction {
    ResetDataAction(String content) {
        super(content);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        TaskDetailsPanel.onPrimarySelected();
    }

}
