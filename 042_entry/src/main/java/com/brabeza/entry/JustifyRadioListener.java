package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An option button of the export options' display page: its picture shows the third option text.
 */
class JustifyRadioListener implements ActionListener {

    final ExportOptionsDialog owner;

    JustifyRadioListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.getIconLabel().setText(ExportOptionsDialog.getOptionLabelC());
    }
}
