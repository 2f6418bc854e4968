/*
 * Empties the format preview label on any action event; the label is reached through a static
 * PreferencesDialog accessor, not through owner.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearTextListener
    implements ActionListener {
    final PreferencesDialog owner;

    ClearTextListener(PreferencesDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        PreferencesDialog.getFormatPreviewLabel().setText("");
    }
}
