package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second button of the 011 ribbon's print preview menu ({@link RibbonPanel}): runs the menu item it stands for.
 */
public class ButtonListenerTwo implements ActionListener {

    final RibbonPanel owner;

    public ButtonListenerTwo(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.fireSecondary(owner, e);
    }
}
