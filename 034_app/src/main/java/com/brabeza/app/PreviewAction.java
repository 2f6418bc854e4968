package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Preview button of the page setup: keeps the settings and shows the print preview.
 */
class PreviewAction implements ActionListener {

    final PageSetup owner;

    PreviewAction(PageSetup owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.previewFor(owner);
    }
}
