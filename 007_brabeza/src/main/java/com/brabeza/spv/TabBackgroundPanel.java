package com.brabeza.spv;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The background of the 007 ribbon bar's tab area; the bar draws its gradient.
 */
class TabBackgroundPanel extends JPanel {

    private final RibbonBar owner;

    TabBackgroundPanel(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintTabBackground(g);
    }
}
