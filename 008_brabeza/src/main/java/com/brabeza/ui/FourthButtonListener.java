package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fourth button of a 008 ribbon menu panel ({@link RibbonMenuPanel}): runs the menu item of the
 * main window the button stands for.
 */
public class FourthButtonListener implements ActionListener {

    final RibbonMenuPanel panel;

    public FourthButtonListener(RibbonMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenuPanel.forwardFourth(panel, e);
    }
}
