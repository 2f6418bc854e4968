/*
 * Forwards each combo action to the export controller by passing the format combo's currently
 * selected index to the static applyFormatIndex helper.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener3 implements ActionListener {

    final ExportController controller;

    ComboSelectionListener3(ExportController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportController.applyFormatIndex(this.controller, this.controller.formatCombo.getSelectedIndex());
    }
}
