package com.brabeza.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows a ribbon dropdown button pressed while the mouse is down on it and opens its popup on a click.
 */
class DropdownMouseListener extends MouseAdapter {

    final DropdownButton owner;

    DropdownMouseListener(DropdownButton owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        DropdownButton.dispatchPress(owner, e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        DropdownButton.dispatchRelease(owner, e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        DropdownButton.dispatchClick(owner, e);
    }
}
