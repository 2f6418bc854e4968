package com.brabeza.viewer;

import java.awt.Point;

import javax.swing.Icon;

/**
 * The button a ribbon group collapses into: an {@link ActionItem} that shows its group in a
 * popup below itself.
 */
public class RibbonMenuButton extends ActionItem {

    public RibbonMenuButton() {
        super();
    }

    public RibbonMenuButton(Icon icon, String text) {
        super(icon, text);
    }

    /** Opens the group's popup below the given screen point. */
    public void showAt(Point location) {
        showPopup(location);
    }
}
