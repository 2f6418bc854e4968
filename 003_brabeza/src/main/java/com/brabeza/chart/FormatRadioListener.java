package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order radios of the chart version's options dialog (date page): the date format combo
 * is filled again so its samples show the order chosen.
 */
class FormatRadioListener implements ActionListener {

    final OptionsDialog owner;

    FormatRadioListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshFormatList();
    }
}
