package com.brabeza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "save password" check box of the chart version's options dialog (mail page): shows or
 * hides the password row.
 */
class SavePasswordListener implements ActionListener {

    final OptionsDialog owner;

    SavePasswordListener(OptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshPasswordRow();
    }
}
