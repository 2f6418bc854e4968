package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first recent file of the 011 ribbon's file menu ({@link MainMenuPanel}): opens it.
 */
public class SlotOneListener implements ActionListener {

    final MainMenuPanel owner;

    public SlotOneListener(MainMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainMenuPanel.forwardSlotOne(owner, e);
    }
}
