package com.brabeza.ui;

import java.awt.event.ActionEvent;

/**
 * Owner of a menu: its items' listeners hand each action event to it through
 * {@link #handleMenuAction}, and the owner reacts in {@link #menuAction}.
 */
public abstract class MenuController {

    static void handleMenuAction(MenuController controller, ActionEvent event) {
        controller.menuAction(event);
    }

    /** Reacts to a choice of one of the menu's items. */
    protected abstract void menuAction(ActionEvent event);
}
