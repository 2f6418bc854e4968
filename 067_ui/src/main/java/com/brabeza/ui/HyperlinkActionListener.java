/*
 * Action listener that passes every action event, with its owning hyperlink controller, to that
 * controller's static handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HyperlinkActionListener implements ActionListener {
    final HyperlinkController owner;

    HyperlinkActionListener(HyperlinkController owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        HyperlinkController.handleAction(owner, e);
    }
}
