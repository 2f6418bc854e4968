package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonListener implements ActionListener {
    final PageSetupDialog owner;
    /** The 011 item list panel, when the button stands in that one. */
    final ItemListPanel listPanel;

    ButtonListener(PageSetupDialog owner) {
        this.owner = owner;
        this.listPanel = null;
    }

    /** A button of the 011 item list panel ({@link ItemListPanel}). */
    ButtonListener(ItemListPanel panel) {
        this.owner = null;
        this.listPanel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        if (listPanel != null) {
            ItemListPanel.dispatchAction(listPanel, event);
            return;
        }
        PageSetupDialog.triggerOk(owner);
    }
}
