package com.brabeza.spv;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The background of the tab strip of the 011 ribbon's top panel; the panel draws its gradient.
 */
class StripPanel extends JPanel {

    private final MainPanel owner;

    StripPanel(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintStrip(g);
    }
}
