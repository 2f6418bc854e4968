package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth recent file of the 011 ribbon's file menu ({@link MainMenuPanel}): opens it.
 */
public class SlotFourListener implements ActionListener {

    final MainMenuPanel owner;

    public SlotFourListener(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.forwardSlotFour(owner, e);
    }
}
