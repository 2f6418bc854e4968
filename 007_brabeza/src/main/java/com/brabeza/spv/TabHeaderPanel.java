package com.brabeza.spv;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The tab header of the 007 ribbon bar; the bar draws its gradient.
 */
class TabHeaderPanel extends JPanel {

    private final RibbonBar owner;

    TabHeaderPanel(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintHeaderBackground(g);
    }
}
