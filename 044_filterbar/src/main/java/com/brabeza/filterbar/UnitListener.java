package com.brabeza.filterbar;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit combo of the preferences dialog: shows the count kept for the unit chosen (the first
 * unit's count or the second's).
 */
class UnitListener implements ItemListener {

    final PreferencesDialog owner;

    UnitListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
        }
        int count = (0 == ((JComboBox) e.getSource()).getSelectedIndex())
                ? PreferencesDialog.getPrimaryCount() : PreferencesDialog.getSecondaryCount();
        PreferencesDialog.getSecondaryField().setText(Integer.toString(count));
    }
}
