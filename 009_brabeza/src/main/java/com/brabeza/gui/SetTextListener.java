/*
 * On any action, copies the first separator value from PreferencesDialog into its format preview
 * label; both are reached through static accessors.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetTextListener implements ActionListener {
    final PreferencesDialog owner;

    SetTextListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getFormatPreviewLabel().setText(PreferencesDialog.getFirstSeparatorValue());
    }
}
