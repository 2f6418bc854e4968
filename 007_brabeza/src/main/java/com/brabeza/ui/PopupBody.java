package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The face of a ribbon drop-down button; the button draws the highlight while the mouse is over
 * it.
 */
public class PopupBody extends JPanel {

    private final RibbonDropButton owner;

    public PopupBody(RibbonDropButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintHoverBackground(g);
    }
}
