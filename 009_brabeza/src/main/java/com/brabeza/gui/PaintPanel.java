/*
 * Panel that hands all painting to its toolbar's ribbon background and does not call super, so no
 * default background fill happens.
 */
package com.brabeza.gui;

import java.awt.Graphics;

import javax.swing.JPanel;

class PaintPanel extends JPanel {
    final RibbonToolbar owner;

    PaintPanel(RibbonToolbar ribbontoolbar) {
        super();

        owner = ribbontoolbar;

    }

    @Override
    protected void paintComponent(Graphics graphics) {
        owner.paintRibbonBackground(graphics);
    }
}
