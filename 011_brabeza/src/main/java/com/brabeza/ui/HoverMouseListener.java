package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the mouse events of a ribbon menu button to it: highlight on enter and exit, open the
 * popup on click.
 */
public class HoverMouseListener extends MouseAdapter {

    private final RibbonMenuButton owner;

    public HoverMouseListener(RibbonMenuButton owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        RibbonMenuButton.dispatchMouseEntered(owner, e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        RibbonMenuButton.dispatchMouseExited(owner, e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        RibbonMenuButton.dispatchMouseClicked(owner, e);
    }
}
