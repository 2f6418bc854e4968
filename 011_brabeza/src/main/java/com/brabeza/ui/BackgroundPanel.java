package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The face of a ribbon menu button; the button draws the highlight while the mouse is over it.
 */
public class BackgroundPanel extends JPanel {

    private final RibbonMenuButton owner;

    public BackgroundPanel(RibbonMenuButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintHoverBackground(g);
    }
}
