package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the page setup: applies the settings and shows the print preview.
 */
class PreviewButtonListener implements ActionListener {

    final PageSetupDialog owner;

    PreviewButtonListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.previewFor(owner);
    }
}
