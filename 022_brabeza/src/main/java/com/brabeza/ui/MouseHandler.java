package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the mouse events of a 022 ribbon popup button to it: highlight on enter and exit, open the
 * popup on click.
 */
public class MouseHandler extends MouseAdapter {

    private final RibbonPopup owner;

    public MouseHandler(RibbonPopup owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        RibbonPopup.mouseEntered(owner, e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        RibbonPopup.mouseExited(owner, e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        RibbonPopup.mouseClicked(owner, e);
    }
}
