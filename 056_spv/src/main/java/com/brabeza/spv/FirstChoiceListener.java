package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A radio of the 056 version's settings dialog (Gantt chart page): no text right of the bars: the sample label is cleared.
 */
class FirstChoiceListener implements ActionListener {

    final SettingsDialog owner;

    FirstChoiceListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getHeaderLabel().setText("");
    }
}
