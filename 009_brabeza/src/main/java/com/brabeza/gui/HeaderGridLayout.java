package com.brabeza.gui;

import java.awt.GridBagLayout;

/**
 * The layout of the ribbon window's title bar: its title, logo and file name in a row.
 */
class HeaderGridLayout extends GridBagLayout {

    final RibbonToolbar toolbar;

    HeaderGridLayout(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }
}
