/*
 * Passes every action event to PagerPanel.onGoLast with the PagerPanel given at construction,
 * ignoring the event's contents.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener implements ActionListener {
    final PagerPanel owner;

    OwnerActionListener(PagerPanel pagerPanel) {
        owner = pagerPanel;
    }

    public void actionPerformed(ActionEvent event) {
        PagerPanel.onGoLast(owner);
    }
}
