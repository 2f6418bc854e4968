package com.brabeza.spv;

import com.brabeza.ui.ItemListPanel;

/**
 * The popup list of the 011 ribbon's tool bar that offers the tables of the open project
 * (the tool bar's name for the ribbon's {@link ItemListPanel}).
 */
public class MenuController extends ItemListPanel {

    public MenuController() {
        super();
    }
}
