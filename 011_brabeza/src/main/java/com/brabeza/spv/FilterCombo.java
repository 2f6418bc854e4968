package com.brabeza.spv;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A filter box of the 011 ribbon's tool bar, with the small arrow button drawn next to it: the
 * ribbon's {@link RibbonComboBox} under the 011 name.
 */
public class FilterCombo extends RibbonComboBox {

    public FilterCombo(JPanel owner, JButton arrowButton) {
        super(owner, arrowButton);
    }
}
