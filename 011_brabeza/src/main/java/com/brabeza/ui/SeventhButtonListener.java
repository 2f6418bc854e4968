package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The last button of the 011 ribbon's file menu ({@link MainMenuPanel}): runs the menu item it stands for.
 */
public class SeventhButtonListener implements ActionListener {

    final MainMenuPanel owner;

    public SeventhButtonListener(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.forwardFourthAction(owner, e);
    }
}
