package com.brabeza.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Highlights a ribbon button while the mouse is over it.
 */
class HoverListener extends MouseAdapter {

    final RibbonButton owner;

    HoverListener(RibbonButton owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        RibbonButton.handleMouseEntered(owner, e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        RibbonButton.handleMouseExited(owner, e);
    }
}
