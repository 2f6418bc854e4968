package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the second date separator in the preferences' format preview when its radio button is chosen. */
class SeparatorDotListener implements ActionListener {

    final PreferencesDialog owner;

    SeparatorDotListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getFormatPreviewLabel().setText(PreferencesDialog.getSecondSeparatorValue());
    }
}
