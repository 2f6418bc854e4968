package com.brabeza.gui;

import javax.swing.Icon;

/**
 * The popup button of a ribbon section or menu ({@link RibbonPopupButton}, under the name the
 * ribbon panels use).
 */
public class RibbonItem extends RibbonPopupButton {

    public RibbonItem() {
        super();
    }

    public RibbonItem(Icon icon, String text) {
        super(icon, text);
    }
}
