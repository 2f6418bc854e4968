package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An option button of the export options' display page: its picture shows no text.
 */
class LeftRadioListener implements ActionListener {

    final ExportOptionsDialog owner;

    LeftRadioListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.getIconLabel().setText("");
    }
}
