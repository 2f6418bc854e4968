package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An option button of the export options' display page: its picture shows the first option text.
 */
class CenterRadioListener implements ActionListener {

    final ExportOptionsDialog owner;

    CenterRadioListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.getIconLabel().setText(ExportOptionsDialog.getOptionLabelA());
    }
}
