package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The pages-wide-or-tall combo of the preferences dialog: the field shows the stored count of the
 * dimension chosen (the first item is wide, the second tall).
 */
class ComboItemListener implements ItemListener {

    final MainWindow owner;

    ComboItemListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        if (combo.getSelectedIndex() == 0) {
            MainWindow.getRangeField().setText(Integer.toString(MainWindow.getPrimaryLimit()));
        } else {
            MainWindow.getRangeField().setText(Integer.toString(MainWindow.getSecondaryLimit()));
        }
    }
}
