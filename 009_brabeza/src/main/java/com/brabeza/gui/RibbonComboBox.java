package com.brabeza.gui;

import javax.swing.JButton;

/**
 * A combo of the ribbon panel, whose list is opened by the arrow button beside it
 * ({@link KrComboBox}, under the name the ribbon panel uses).
 */
public class RibbonComboBox extends KrComboBox {

    public RibbonComboBox(RibbonPanel panel, JButton arrowButton) {
        super(panel, arrowButton);
    }
}
