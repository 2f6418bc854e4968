package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The icon and title area of a 008 ribbon drop-down button; the button draws it pressed while
 * the mouse button is down.
 */
public class RibbonIconPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final RibbonDropdown owner;

    public RibbonIconPanel(RibbonDropdown owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintPressed(g);
    }
}
