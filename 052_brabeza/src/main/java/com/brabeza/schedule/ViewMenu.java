package com.brabeza.schedule;

/**
 * The ribbon's help menu as the ribbon names it: a {@link RibbonPanel}.
 */
public class ViewMenu extends RibbonPanel {

    /** Brings the menu's entries up to date before it is shown. */
    public void prepareItems() {
        refresh();
    }
}
