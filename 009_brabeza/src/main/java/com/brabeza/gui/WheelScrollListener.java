/*
 * Moves the owner's scroll bar one unit per wheel event: up by one for a positive rotation,
 * otherwise down by one, regardless of how far the wheel turned.
 */
package com.brabeza.gui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class WheelScrollListener implements MouseWheelListener {
    final ScrollPane2 owner;

    WheelScrollListener(ScrollPane2 owner) {
        this.owner = owner;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        if (e.getWheelRotation() > 0) {
            owner.scrollBar.setValue(owner.scrollBar.getValue() + 1);
            if (!ScrollPane2.debug) {
                return;
            }
        }
        owner.scrollBar.setValue(owner.scrollBar.getValue() - 1);
    }
}
