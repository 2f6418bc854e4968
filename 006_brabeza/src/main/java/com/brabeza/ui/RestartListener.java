package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of the print preview's navigation panel that opens the settings and shows the preview again from its first page.
 */
class RestartListener implements ActionListener {

    final PagerPanel owner;

    RestartListener(PagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PagerPanel.onRestart(owner);
    }
}
