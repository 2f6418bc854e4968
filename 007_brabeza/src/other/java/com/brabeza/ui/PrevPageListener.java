package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the previous page of the 007 print preview.
 */
class PrevPageListener implements ActionListener {

    private final PageNavigator owner;

    PrevPageListener(PageNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigator.handleDuplicateCurrentPage(owner);
    }
}
