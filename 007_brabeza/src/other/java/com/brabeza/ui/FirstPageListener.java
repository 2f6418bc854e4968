package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the first page of the 007 print preview.
 */
class FirstPageListener implements ActionListener {

    private final PageNavigator owner;

    FirstPageListener(PageNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.selectPage(0);
    }
}
