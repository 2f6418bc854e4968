package com.brabeza.gui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The content of the popup window of a ribbon popup button, painted with the button's frame.
 */
class PopupContent extends JPanel {

    final RibbonPopupButton owner;

    PopupContent(RibbonPopupButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        owner.paintRibbonFrame(g);
    }
}
