package com.brabeza.spv;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The tab header of the 011 ribbon's top panel; the panel draws its gradient.
 */
class RibbonBarPanel extends JPanel {

    private final MainPanel owner;

    RibbonBarPanel(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintRibbonBar(g);
    }
}
