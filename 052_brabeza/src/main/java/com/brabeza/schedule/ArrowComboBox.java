package com.brabeza.schedule;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * A combo box of the ribbon with the arrow button that opens its list from the ribbon.
 */
class ArrowComboBox extends JComboBox {

    final RibbonToolbar owner;
    final JButton arrowButton;

    ArrowComboBox(RibbonToolbar owner, JButton arrowButton) {
        this.owner = owner;
        this.arrowButton = arrowButton;
    }
}
