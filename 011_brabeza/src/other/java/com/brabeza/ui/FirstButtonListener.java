package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The title button of the 011 ribbon's file menu ({@link MainMenuPanel}); it runs nothing.
 */
public class FirstButtonListener implements ActionListener {

    final MainMenuPanel owner;

    public FirstButtonListener(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.forwardDoNothing(owner, e);
    }
}
