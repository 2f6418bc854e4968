package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Preview button of the page setup: stores the fields and shows the print preview.
 */
class PreviewButtonListener implements ActionListener {

    final PageSetup owner;

    PreviewButtonListener(PageSetup owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetup.onPreview(owner);
    }
}
