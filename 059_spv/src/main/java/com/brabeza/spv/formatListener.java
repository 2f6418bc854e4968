package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date order radios of the 059 version's options dialog: the date format combo is filled
 * again, so its samples show the order chosen.
 */
class formatListener implements ActionListener {

    final OptionsDialog owner;

    formatListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshDateList();
    }
}
