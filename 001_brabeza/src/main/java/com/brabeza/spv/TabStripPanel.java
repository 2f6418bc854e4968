package com.brabeza.spv;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The strip of the ribbon window that holds the ribbon's tabs, painted by its ribbon panel.
 */
class TabStripPanel extends JPanel {

    final PrintController owner;

    TabStripPanel(PrintController owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintTabStrip(g);
    }
}
