package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of the print preview's navigation panel that closes the preview.
 */
class ReloadListener implements ActionListener {

    final PagerPanel owner;

    ReloadListener(PagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PagerPanel.onReset(owner);
    }
}
