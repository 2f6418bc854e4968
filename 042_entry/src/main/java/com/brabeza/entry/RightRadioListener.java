package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An option button of the export options' display page: its picture shows the second option text.
 */
class RightRadioListener implements ActionListener {

    final ExportOptionsDialog owner;

    RightRadioListener(ExportOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.getIconLabel().setText(ExportOptionsDialog.getOptionLabelB());
    }
}
