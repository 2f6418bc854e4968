package com.brabeza.viewer;

import javax.swing.AbstractListModel;

/**
 * The list model of an {@link ActionMenu}: reads the menu's buttons as they are.
 */
class MenuListModel extends AbstractListModel {

    private final ActionMenu menu;

    MenuListModel(ActionMenu menu) {
        this.menu = menu;
    }

    public int getSize() {
        return menu.buttons == null ? 0 : menu.buttons.size();
    }

    public Object getElementAt(int index) {
        return menu.buttons.get(index);
    }
}
