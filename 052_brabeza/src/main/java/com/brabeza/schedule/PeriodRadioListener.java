package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the colour option's text beside the appearance icon.
 */
class PeriodRadioListener implements ActionListener {

    final OptionsDialog owner;

    PeriodRadioListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getColorOption());
    }
}
