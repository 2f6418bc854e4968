package com.brabeza.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of a collapsed ribbon group's button: highlights it while the mouse is over it
 * and opens its popup on a click.
 */
class HoverListener extends MouseAdapter {

    private final ActionItem item;

    HoverListener(ActionItem item) {
        this.item = item;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        ActionItem.forwardMouseEnter(item, event);
    }

    @Override
    public void mouseExited(MouseEvent event) {
        ActionItem.forwardMouseExit(item, event);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        ActionItem.forwardMouseClick(item, event);
    }
}
