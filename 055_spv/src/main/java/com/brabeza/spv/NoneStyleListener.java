package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A style radio of the 055 version's preferences dialog (display page): no style: the preview label is cleared.
 */
class NoneStyleListener implements ActionListener {

    final PreferencesDialog owner;

    NoneStyleListener(PreferencesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.getPreviewLabel().setText("");
    }
}
