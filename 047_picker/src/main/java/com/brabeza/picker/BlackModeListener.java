package com.brabeza.picker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A print mode radio of the options dialog: the label above the radios shows the second period text.
 */
class BlackModeListener implements ActionListener {

    final DateFormatDialog owner;

    BlackModeListener(DateFormatDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.getIconLabel().setText(DateFormatDialog.getPeriodLabelB());
    }
}
