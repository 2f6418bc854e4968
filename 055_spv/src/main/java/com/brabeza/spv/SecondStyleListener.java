package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A style radio of the 055 version's preferences dialog (display page): the preview label shows the second style.
 */
class SecondStyleListener implements ActionListener {

    final PreferencesDialog owner;

    SecondStyleListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getPreviewLabel().setText(PreferencesDialog.getModeValueTwo());
    }
}
