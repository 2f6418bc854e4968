package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The fixed marker type of the options dialog: the sample shows the text of that type.
 */
class FixedRadioListener implements ActionListener {

    final OptionsDialog owner;

    FixedRadioListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getTypeIconLabel().setText(OptionsDialog.getFixedLabelText());
    }
}
