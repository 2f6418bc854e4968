package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Of the main window: shows the network diagram (view 10). Of the entry form of the task detail:
 * clears the form.
 */
class CloseAction extends AbstractAction {

    final BaseFrame owner;
    final TransactionPanel panel;

    CloseAction(BaseFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
        this.panel = null;
    }

    CloseAction(TransactionPanel panel, String name) {
        super(name);
        this.owner = null;
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != panel) {
            TransactionPanel.resetForm();
            TransactionPanel.setActionText(false);
            return;
        }
        BaseFrame.menus.clearSelection();
        BaseFrame.showPage(10, null);
    }
}
