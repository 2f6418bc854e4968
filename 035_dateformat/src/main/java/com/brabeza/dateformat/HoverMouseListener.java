/*
 * Forwards the mouse entering or leaving one HoverIconComboBox to that class's static handlers,
 * passing along the combo it was built for with each event; other mouse events keep MouseAdapter's
 * empty defaults.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Tells a {@link HoverIconComboBox} when the mouse enters or leaves it.
 */
class HoverMouseListener extends MouseAdapter {

    /**
     * The combo every forwarded event is reported for, fixed at construction rather than taken
     * from the event's source.
     */
    final HoverIconComboBox combo;
    final ActionListener handler;

    HoverMouseListener(HoverIconComboBox combo, ActionListener handler) {
        this.combo = combo;
        this.handler = handler;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        HoverIconComboBox.handleMouseEntered(combo, e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        HoverIconComboBox.handleMouseExited(combo, e);
    }
}
