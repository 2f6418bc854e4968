package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The content pane of the popup of a 008 ribbon drop-down button; the button draws its frame.
 */
public class RibbonContentPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private final RibbonDropdown owner;

    public RibbonContentPane(RibbonDropdown owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintPopup(g);
    }
}
