package com.brabeza.schedule;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Follows the choice of a combo box: the paper size of the print options, or whether the page
 * count of the options dialog is the pages wide or the pages tall.
 */
class ComboListener implements ItemListener {

    final OptionsPanel panel;
    final OptionsDialog dialog;

    ComboListener(OptionsPanel panel) {
        this.panel = panel;
        this.dialog = null;
    }

    ComboListener(OptionsDialog dialog) {
        this.panel = null;
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        if (null != panel) {
            OptionsPanel.selectMedia(panel, e.getItem().toString());
        } else {
            boolean tall = ((JComboBox) e.getSource()).getSelectedIndex() == 1;
            OptionsDialog.getCountField().setText(
                    Integer.toString(tall ? OptionsDialog.getFallbackLimit() : OptionsDialog.getCountValue()));
        }
    }
}
