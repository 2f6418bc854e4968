package com.brabeza.viewer;

/**
 * The list model an {@link ActionMenu} starts with, before its list of buttons exists: empty
 * until then, then the buttons.
 */
class InitialMenuListModel extends MenuListModel {

    InitialMenuListModel(ActionMenu menu) {
        super(menu);
    }
}
