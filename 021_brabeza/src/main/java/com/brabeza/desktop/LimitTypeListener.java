package com.brabeza.desktop;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The limit type combo of the settings dialog: shows the limit kept for the type chosen (the
 * fixed limit for the first type, the variable one for the second).
 */
class LimitTypeListener implements ItemListener {

    final SettingsDialog owner;

    LimitTypeListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent event) {
        if (ItemEvent.SELECTED != event.getStateChange()) {
            return;
        }
        int limit = (0 == ((JComboBox) event.getSource()).getSelectedIndex())
                ? SettingsDialog.getFixedLimit() : SettingsDialog.getVariableLimit();
        SettingsDialog.getLimitField().setText(Integer.toString(limit));
    }
}
