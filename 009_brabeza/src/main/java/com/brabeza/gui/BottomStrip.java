package com.brabeza.gui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The thin strip under the ribbon, painted by the ribbon window's tool bar.
 */
class BottomStrip extends JPanel {

    final RibbonToolbar owner;

    BottomStrip(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintBottomStripBackground(g);
    }
}
