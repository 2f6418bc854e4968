/*
 * Passes a mouse click on to the panel's onClick only when the panel's hitTest accepts the click's
 * x and y coordinates.
 */
package com.brabeza.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickAdapter
    extends MouseAdapter {
    final ClickablePanel owner;

    ClickAdapter(ClickablePanel panel) {
        owner = panel;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        if (owner.hitTest(mouseEvent.getX(), mouseEvent.getY()))
            owner.onClick();
    }
}
