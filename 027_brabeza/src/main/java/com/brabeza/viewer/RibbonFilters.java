package com.brabeza.viewer;

import javax.swing.JComboBox;

/**
 * The ribbon shown in the ribbon window ({@link CommandPanel}); its resource filter combo follows
 * the one of the Gantt view's filter bar.
 */
public class RibbonFilters extends CommandPanel {

    /** Fills the ribbon's resource combo with the entries of the filter bar's combo. */
    public void addComboBox(JComboBox comboBox) {
        fillHiddenCombo(comboBox);
    }
}
