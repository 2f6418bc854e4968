package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third recent file of the 011 ribbon's file menu ({@link MainMenuPanel}): opens it.
 */
public class SlotThreeListener implements ActionListener {

    final MainMenuPanel owner;

    public SlotThreeListener(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.forwardSlotThree(owner, e);
    }
}
