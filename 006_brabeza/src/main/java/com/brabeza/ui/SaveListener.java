package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of the print preview's navigation panel that prints the pages.
 */
class SaveListener implements ActionListener {

    final PagerPanel owner;

    SaveListener(PagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PagerPanel.onClearModel(owner);
    }
}
