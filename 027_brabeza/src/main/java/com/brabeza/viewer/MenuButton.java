package com.brabeza.viewer;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * An entry of an {@link ActionMenu}'s list: a button running its action, shown in the list by
 * its text.
 */
class MenuButton extends JButton {

    private final ActionMenu menu;

    MenuButton(ActionMenu menu, Action action) {
        super(action);
        this.menu = menu;
    }

    ActionMenu getMenu() {
        return menu;
    }

    @Override
    public String toString() {
        return getText();
    }
}
