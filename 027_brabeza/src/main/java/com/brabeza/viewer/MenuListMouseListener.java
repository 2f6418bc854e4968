package com.brabeza.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Runs the entry of an {@link ActionMenu}'s list that is clicked.
 */
class MenuListMouseListener extends MouseAdapter {

    private final ActionMenu menu;

    MenuListMouseListener(ActionMenu menu) {
        this.menu = menu;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        ActionMenu.accessActivateSelected(menu, event);
    }
}
