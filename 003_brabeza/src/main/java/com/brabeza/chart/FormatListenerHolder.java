package com.brabeza.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The pages-wide-or-tall combo of the chart version's options dialog (printing page): the field
 * shows the stored count of the dimension chosen (the first item is wide, the second tall).
 */
class FormatListenerHolder implements ItemListener {

    final OptionsDialog owner;

    FormatListenerHolder(OptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        if (combo.getSelectedIndex() == 0) {
            OptionsDialog.getAltCountField().setText(Integer.toString(OptionsDialog.getPrimaryCount()));
        } else {
            OptionsDialog.getAltCountField().setText(Integer.toString(OptionsDialog.getSecondaryCount()));
        }
    }
}
