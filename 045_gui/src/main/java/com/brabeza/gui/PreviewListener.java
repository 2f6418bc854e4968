package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The preview button of the 045 gui version's page setup dialog: applies the settings and shows the print preview again.
 */
class PreviewListener implements ActionListener {

    final PageSetupDialog owner;

    PreviewListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.onPreviewClicked(owner);
    }
}
