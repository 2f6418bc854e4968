package com.brabeza.platform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Preview button of the page setup dialog: keeps the settings and shows the print preview.
 */
class PreviewListener implements ActionListener {

    final PageSetupDialog owner;

    PreviewListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.handlePreview(owner);
    }
}
