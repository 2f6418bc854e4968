package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the 056 version's settings dialog (Gantt chart page): the sample label shows the fourth choice.
 */
class FourthChoiceListener implements ActionListener {

    final SettingsDialog owner;

    FourthChoiceListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getHeaderLabel().setText(SettingsDialog.getDateValue());
    }
}
