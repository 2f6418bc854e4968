/*
 * Forwards each action event, together with the owning panel, to the static
 * QuickAccessPanel.dispatchRecentItem2 handler.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickAccessActionListener implements ActionListener {

    QuickAccessActionListener(QuickAccessPanel quickAccessPanel) {
        owner = quickAccessPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        QuickAccessPanel.dispatchRecentItem2(owner, actionEvent);
    }

    final QuickAccessPanel owner;
}
