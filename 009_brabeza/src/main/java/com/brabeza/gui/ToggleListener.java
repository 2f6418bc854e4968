/*
 * Copies the collate check box's state into the print settings each time the box fires an action.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleListener implements ActionListener {
    final PrintSetupPanel panel;

    ToggleListener(PrintSetupPanel printsetuppanel) {
        panel = printsetuppanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.settings.setCollate(panel.collateCheckBox.isSelected());
    }
}
