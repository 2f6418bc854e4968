/*
 * Handles any action by calling MainWindow.refreshAll with the owning window; the event itself is
 * never inspected.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonListener implements ActionListener {

    final MainWindow owner;

    ButtonListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        MainWindow.refreshAll(owner);
    }
}
