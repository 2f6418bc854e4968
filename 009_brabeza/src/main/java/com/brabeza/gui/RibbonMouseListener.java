package com.brabeza.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Highlights a ribbon popup button while the mouse is over it and opens its popup on a click.
 */
class RibbonMouseListener extends MouseAdapter {

    final RibbonPopupButton owner;

    RibbonMouseListener(RibbonPopupButton owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        RibbonPopupButton.handleMouseEnter(owner, e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        RibbonPopupButton.handleMouseExit(owner, e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        RibbonPopupButton.handleMouseClick(owner, e);
    }
}
