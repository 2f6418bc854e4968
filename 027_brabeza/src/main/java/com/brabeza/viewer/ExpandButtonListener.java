package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the close button of an {@link ActionMenu}'s popup.
 */
class ExpandButtonListener implements ActionListener {

    private final ActionMenu menu;

    ExpandButtonListener(ActionMenu menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent event) {
        ActionMenu.accessReleaseFocus(menu, event);
    }
}
