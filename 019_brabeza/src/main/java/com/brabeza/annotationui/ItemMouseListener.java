package com.brabeza.annotationui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a {@link SelectionToggleButton} selects or drops its option (the button's name is
 * the option's unique ID).
 */
class ItemMouseListener extends MouseAdapter {

    final SelectionToggleButton button;
    final SelectionPanel panel;

    ItemMouseListener(SelectionToggleButton button, SelectionPanel panel) {
        this.button = button;
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            SelectionToggleButton.selectFrom(button, Integer.valueOf(button.getName()));
        } catch (NumberFormatException ex) {
            // a button without an option's ID selects nothing
        }
    }
}
