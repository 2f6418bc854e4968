package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second recent file of the 011 ribbon's file menu ({@link MainMenuPanel}): opens it.
 */
public class SlotTwoListener implements ActionListener {

    final MainMenuPanel owner;

    public SlotTwoListener(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.forwardSlotTwo(owner, e);
    }
}
