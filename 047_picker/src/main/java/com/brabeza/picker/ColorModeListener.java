package com.brabeza.picker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A print mode radio of the options dialog: the label above the radios shows no text.
 */
class ColorModeListener implements ActionListener {

    final DateFormatDialog owner;

    ColorModeListener(DateFormatDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.getIconLabel().setText("");
    }
}
