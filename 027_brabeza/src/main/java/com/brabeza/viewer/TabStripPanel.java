package com.brabeza.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The strip between the ribbon and the view area of the ribbon window, painted by the ribbon
 * window.
 */
public class TabStripPanel extends JPanel {

    private final RibbonPanel3 owner;

    public TabStripPanel(RibbonPanel3 owner) {
        this.owner = owner;
    }

    @Override
    public void paintComponent(Graphics graphics) {
        owner.paintTabStripBackground(graphics);
    }
}
