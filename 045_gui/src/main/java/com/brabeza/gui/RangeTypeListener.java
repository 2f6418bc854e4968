package com.brabeza.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The page range choice of the 045 gui version's settings dialog: puts the first page (first
 * entry) or the last page (second entry) of the range in the page field.
 */
class RangeTypeListener implements ItemListener {

    final SettingsDialog owner;

    RangeTypeListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int page = (combo.getSelectedIndex() == 1) ? SettingsDialog.getToPage() : SettingsDialog.getFromPage();
        SettingsDialog.getPageRangeField().setText(Integer.toString(page));
    }
}
