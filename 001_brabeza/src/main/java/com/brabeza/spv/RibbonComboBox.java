package com.brabeza.spv;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Filter combo of a ribbon panel. The panel passes itself and the small button drawn next to the
 * combo; the combo itself is a plain JComboBox (as JPanelRibbon's JComboBox2) and keeps neither.
 */
public class RibbonComboBox extends JComboBox {

    public RibbonComboBox(JPanel owner, JButton arrowButton) {
        super();
    }
}
