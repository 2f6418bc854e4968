/*
 * On any action, copies the first option's text from SettingsDialog into its icon label, using
 * static accessors rather than the stored owner.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextUpdateAction implements ActionListener {

    final SettingsDialog owner;

    TextUpdateAction(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getFirstOptionText());
    }
}
