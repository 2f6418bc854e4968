package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third button of the 011 ribbon's print preview menu ({@link RibbonPanel}): runs the menu item it stands for.
 */
public class ButtonListenerThree implements ActionListener {

    final RibbonPanel owner;

    public ButtonListenerThree(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.fireTertiary(owner, e);
    }
}
