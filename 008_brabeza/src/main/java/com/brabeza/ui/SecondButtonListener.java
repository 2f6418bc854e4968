package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second button of a 008 ribbon menu panel ({@link RibbonMenuPanel}): runs the menu item of the
 * main window the button stands for.
 */
public class SecondButtonListener implements ActionListener {

    final RibbonMenuPanel panel;

    public SecondButtonListener(RibbonMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenuPanel.forwardSecond(panel, e);
    }
}
