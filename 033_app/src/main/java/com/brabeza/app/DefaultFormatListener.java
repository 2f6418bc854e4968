package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The format choice of the export options, the first format: the sample shows no text.
 */
class DefaultFormatListener implements ActionListener {

    final ExportOptionsDialog owner;

    DefaultFormatListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.getImageLabel().setText("");
    }
}
