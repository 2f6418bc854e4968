package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the 056 version's settings dialog (Gantt chart page): the sample label shows the second choice.
 */
class SecondChoiceListener implements ActionListener {

    final SettingsDialog owner;

    SecondChoiceListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getHeaderLabel().setText(SettingsDialog.getGroupValue());
    }
}
