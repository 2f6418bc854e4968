package com.brabeza.schedule;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The strip of the ribbon under its title bar, painted by the ribbon.
 */
class RibbonStripPanel extends JPanel {

    final RibbonBar painter;

    RibbonStripPanel(RibbonBar painter) {
        this.painter = painter;
    }

    @Override
    protected void paintComponent(Graphics g) {
        painter.paintTopBackground(g);
    }
}
