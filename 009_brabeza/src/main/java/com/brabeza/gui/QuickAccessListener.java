/*
 * Forwards every action event, together with the owning panel, to QuickAccessPanel.dispatchHelp,
 * which does all the handling.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickAccessListener
    implements ActionListener {
    final QuickAccessPanel owner;

    QuickAccessListener(QuickAccessPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        QuickAccessPanel.dispatchHelp(owner, actionEvent);
    }
}
