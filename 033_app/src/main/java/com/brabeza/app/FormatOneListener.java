package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The format choice of the export options, the second format: the sample shows its text.
 */
class FormatOneListener implements ActionListener {

    final ExportOptionsDialog owner;

    FormatOneListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.getImageLabel().setText(ExportOptionsDialog.getFormatOptionOne());
    }
}
