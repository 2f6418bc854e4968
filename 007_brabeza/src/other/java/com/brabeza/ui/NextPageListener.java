package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the next page of the 007 print preview.
 */
class NextPageListener implements ActionListener {

    private final PageNavigator owner;

    NextPageListener(PageNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigator.handleRemoveCurrentPage(owner);
    }
}
