package com.brabeza.view;

import java.awt.Point;

import javax.swing.Icon;

import com.brabeza.spv.facelift.JPanelRibbonBottom;

/**
 * The popup a ribbon panel of the 026 version shows its content in: the main program's
 * {@link JPanelRibbonBottom}.
 */
public class PopupItem extends JPanelRibbonBottom {

    public PopupItem() {
        super();
    }

    public PopupItem(Icon icon, String title) {
        super(icon, title);
    }

    /** Shows the popup with its top left corner at the point of the screen. */
    public void showAt(Point point) {
        performPopup(point);
    }
}
