/*
 * An action listener that hands each click to PageNavigator.handleSaveModel, passing the navigator
 * it was built with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the 007 print preview.
 */
class RemovePageListener implements ActionListener {

    private final PageNavigator owner;

    RemovePageListener(PageNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigator.handleSaveModel(owner);
    }
}
