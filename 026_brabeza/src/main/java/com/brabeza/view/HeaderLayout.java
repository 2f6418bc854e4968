package com.brabeza.view;

import java.awt.GridBagLayout;

/**
 * The layout of the title bar of the 026 ribbon (logo, file name, title), whose owner replaces
 * the title label when the file name changes.
 */
public class HeaderLayout extends GridBagLayout {

    final RibbonPanel2 owner;

    public HeaderLayout(RibbonPanel2 owner) {
        this.owner = owner;
    }
}
