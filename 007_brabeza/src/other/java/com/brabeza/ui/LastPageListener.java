package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the last page of the 007 print preview.
 */
class LastPageListener implements ActionListener {

    private final PageNavigator owner;

    LastPageListener(PageNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigator.handleGoToLastPage(owner);
    }
}
