package com.brabeza.picker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A print mode radio of the options dialog: the label above the radios shows the third period text.
 */
class DraftModeListener implements ActionListener {

    final DateFormatDialog owner;

    DraftModeListener(DateFormatDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.getIconLabel().setText(DateFormatDialog.getPeriodLabelC());
    }
}
