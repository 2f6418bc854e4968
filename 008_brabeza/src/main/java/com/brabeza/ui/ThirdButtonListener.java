package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The third button of a 008 ribbon menu panel ({@link RibbonMenuPanel}): runs the menu item of the
 * main window the button stands for.
 */
public class ThirdButtonListener implements ActionListener {

    final RibbonMenuPanel panel;
    /** The 017 ribbon's help panel, when the button stands in that one. */
    final RibbonBase ribbonPanel;

    public ThirdButtonListener(RibbonMenuPanel panel) {
        this.panel = panel;
        this.ribbonPanel = null;
    }

    /** The button of the 017 ribbon's help panel (ToolbarPanel). */
    public ThirdButtonListener(RibbonBase panel) {
        this.panel = null;
        this.ribbonPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != ribbonPanel) {
            ribbonPanel.runButtonAction(3, e);
            return;
        }
        RibbonMenuPanel.forwardThird(panel, e);
    }
}
