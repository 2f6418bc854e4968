package com.brabeza.picker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Apply button of the page setup window: applies the settings and shows them in the print preview.
 */
class ApplyAndPreviewListener implements ActionListener {

    final PageSetupDialog owner;

    ApplyAndPreviewListener(PageSetupDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.triggerPreview(owner);
    }
}
