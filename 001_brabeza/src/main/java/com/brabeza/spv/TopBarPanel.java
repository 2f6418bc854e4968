package com.brabeza.spv;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The top bar of the ribbon window (quick buttons, title and search), painted by its ribbon panel.
 */
class TopBarPanel extends JPanel {

    final PrintController owner;

    TopBarPanel(PrintController owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintTopBar(g);
    }
}
