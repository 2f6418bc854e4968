package com.brabeza.support;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit box of the options dialog's print page: shows the stored page count of the unit chosen
 * (wide for the first entry, tall for the second) and replaces what was typed.
 */
class FixedSizeListener implements ItemListener {

    final OptionsDialog dialog;

    FixedSizeListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        boolean first = ((JComboBox) e.getSource()).getSelectedIndex() == 0;
        OptionsDialog.getSizeField().setText(
                Integer.toString(first ? OptionsDialog.getSizeValue() : OptionsDialog.getThemeValue()));
    }
}
