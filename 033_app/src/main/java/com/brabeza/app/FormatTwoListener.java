package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The format choice of the export options, the third format: the sample shows its text.
 */
class FormatTwoListener implements ActionListener {

    final ExportOptionsDialog owner;

    FormatTwoListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.getImageLabel().setText(ExportOptionsDialog.getFormatOptionTwo());
    }
}
